/*
 * Reads 32- and 16-bit integers in either byte order and copies byte ranges; each read needs all
 * of its bytes from off onward inside the array.
 */
package mapcore;

public class ByteArrayUtils {

  public static int readIntLittleEndian(byte[] src, int off) {
    // Bytes 01 00 00 00 give 1; the top byte lands in the sign bit, so FF FF FF FF gives -1.
    int n = (src[(off + 3)] & 0xFF) << 24;
    n += ((src[(off + 2)] & 0xFF) << 16);
    n += ((src[(off + 1)] & 0xFF) << 8);
    n += ((src[(off + 0)] & 0xFF) << 0);
    return n;
  }

  public static int readIntBigEndian(byte[] src, int off) {
    int n = (src[(off + 0)] & 0xFF) << 24;
    n += ((src[(off + 1)] & 0xFF) << 16);
    n += ((src[(off + 2)] & 0xFF) << 8);
    n += ((src[(off + 3)] & 0xFF) << 0);
    return n;
  }

  public static short readShortLittleEndian(byte[] src, int off) {
    // The sum is cast to short, so bytes FF FF give -1.
    short n = (short)(((src[(off + 1)] & 0xFF) << 8) + ((src[(off + 0)] & 0xFF) << 0));
    return n;
  }

  public static short readShortBigEndian(byte[] src, int off) {
    short n = (short)(((src[(off + 0)] & 0xFF) << 8) + ((src[(off + 1)] & 0xFF) << 0));
    return n;
  }

  public static void copyBytes(byte[] src, int src_pos, byte[] dst, int dst_pos, int len) {
    byte[] tmp = new byte[len];
    // Copying through a temporary array lets src and dst be one array with overlapping ranges.
    System.arraycopy(src, src_pos, tmp, 0, len);
    System.arraycopy(tmp, 0, dst, dst_pos, len);
  }
}
