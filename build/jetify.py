#!/usr/bin/env python3
"""Points class files built on the old Android support library at the androidx classes (what
Jetifier does for Android builds): rewrites the names in each class file's constant pool."""
import pathlib, re, struct, sys

MAP = [
    ('android/support/v7/widget/RecyclerView', 'androidx/recyclerview/widget/RecyclerView'),
    ('android/support/v7/widget/LinearLayoutManager', 'androidx/recyclerview/widget/LinearLayoutManager'),
    ('android/support/v7/widget/GridLayoutManager', 'androidx/recyclerview/widget/GridLayoutManager'),
    ('android/support/v7/widget/', 'androidx/appcompat/widget/'),
    ('android/support/annotation/', 'androidx/annotation/'),
    ('android/support/v4/util/', 'androidx/collection/'),
    ('android/support/v4/content/', 'androidx/core/content/'),
    ('android/support/v4/graphics/', 'androidx/core/graphics/'),
]

def rename(s):
    for old, new in MAP:
        s = s.replace(old, new)
    return s

def fix(data):
    out = bytearray(data[:10])
    count = struct.unpack('>H', data[8:10])[0]
    i, pos = 1, 10
    while i < count:
        tag = data[pos]
        if tag == 1:
            n = struct.unpack('>H', data[pos + 1:pos + 3])[0]
            text = rename(data[pos + 3:pos + 3 + n].decode('utf-8', 'surrogatepass')).encode('utf-8', 'surrogatepass')
            out += bytes([1]) + struct.pack('>H', len(text)) + text
            pos += 3 + n
        else:
            size = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 16: 2, 19: 2, 20: 2, 9: 4, 10: 4, 11: 4, 12: 4, 17: 4, 18: 4, 15: 3}[tag]
            out += data[pos:pos + 1 + size]
            pos += 1 + size
            if tag in (5, 6):
                i += 1
        i += 1
    return bytes(out + data[pos:])

for root in sys.argv[1:]:
    for f in pathlib.Path(root).rglob('*'):
        if f.suffix == '.class':
            f.write_bytes(fix(f.read_bytes()))
        elif f.suffix == '.xml' and 'android.support.' in f.read_text():
            f.write_text(re.sub(r'android\.support\.[\w.]+', lambda m: rename(m.group().replace('.', '/')).replace('/', '.'), f.read_text()))
