/*
 * Makes sure a vmap4res directory exists under the root directory, then records that path with a
 * trailing slash.
 */
package mapstyle;

import android.content.Context;

import java.io.File;

public class VmapResourceTask extends ResourceTask {
  
  private String rootDir = "";
  private Context context;
  private static volatile VmapResourceTask instance = null;
  private String cachePath;

  public VmapResourceTask(Context context, String rootDir) {
    this.rootDir = rootDir;
    this.context = context;
  }

  @Override
  public void execute() {
    int error = 0;
    File file = new File(rootDir, "vmap4res");
    while (true) {
      // Stops as soon as the directory exists or after six mkdir attempts; cachePath is set even
      // if creation never succeeded.
      if (file.exists() || error++ >= 6) {
        break;
      }

      file.mkdir();
    }
    cachePath = file.toString() + "/";
  }
}
