/*
 * Thread that passes a two-element command made of the given strings to the browser launcher.
 */
package talvatra;

final class LaunchThread extends Thread {
  final String first;
  final String second;


  LaunchThread(String first, String second) {
    this.first = first;
    this.second = second;
  }


  public void run() {
    BrowserLauncher.execCommand(new String[]{first, second});
  }
}
