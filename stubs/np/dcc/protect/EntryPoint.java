// Stand-in for the code protector's runtime, whose native library is not part of the project: a no-op.
package np.dcc.protect;

public class EntryPoint {
    public static void stub(int index) {
    }
}
