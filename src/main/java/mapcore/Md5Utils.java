/*
 * Computes an MD5 digest and returns it as 32 lowercase hex digits, or null after printing the
 * stack trace if anything throws.
 */
package mapcore;

import java.security.MessageDigest;

public class Md5Utils
{
  public static String md5(String s) {
      return md5(s.toCharArray());
  }
  
  public static String md5(char[] chars) {
      
      byte[] bytes = new byte[chars.length];

      for (int i = 0; i < chars.length; i++) {
          // Keeps only the low 8 bits of each char, so chars above 255 lose their high byte.
          bytes[i] = (byte) chars[i];
      }
      return md5(bytes);
  }
  
  
  public static String md5(byte[] data) {
    String ret;
    try {
      MessageDigest algorithm = MessageDigest.getInstance("MD5");
      algorithm.update(data);
      byte[] digest = algorithm.digest();

      StringBuffer sb = new StringBuffer();
      for (int k = 0; k < digest.length; k++) {
        int b = digest[k] & 0xFF;
        // Pads bytes below 16 so each byte takes two digits, for example 0x0a becomes 0a rather
        // than a.
        if (b < 16) {
          sb.append("0");
        }
        sb.append(Integer.toHexString(b));
      }

      ret = sb.toString();
    }
    catch (Exception e)
    {
      ret = null;
      e.printStackTrace();
    }
    return ret;
  }
}
