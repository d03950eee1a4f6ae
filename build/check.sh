#!/usr/bin/env bash
# Developer aid: compiles every source with javac into a private folder and prints the errors
# (optionally only those whose file path matches $1). Run `mvn -q generate-sources` once before.
cd "$(dirname "$0")/.."
out=$(mktemp -d)
[ -f target/cp.txt ] || mvn -q -B dependency:build-classpath -Dmdep.outputFile=target/cp.txt -Dmdep.includeScope=test >/dev/null
bash build/aapt.sh >/dev/null 2>&1 || bash build/aapt.sh 2>&1 | grep error | head
find src/main/java stubs target/generated-sources/aapt -name '*.java' | grep -v -E "$(sed -n 's|.*<exclude>\(.*\)</exclude>.*|src/main/java/\1|p' pom.xml | sed 's/\./\\./g; s|\*|[^/]*|g' | paste -sd'|')" > $out/files
javac -nowarn -Xmaxerrs 100000 -encoding UTF-8 --release 17 -d $out -cp "target/classes:$(cat target/cp.txt)" @$out/files 2> $out/err
grep -E "^(src|stubs)/.*error:" $out/err | grep -E "${1:-.}" 
echo "errors: $(grep -c 'error:' $out/err)"
rm -rf $out
