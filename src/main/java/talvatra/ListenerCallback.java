/*
 * Runnable that asks the DialogOwner to show the DialogPanel it was built with.
 */
package talvatra;

class ListenerCallback implements Runnable {
  final DialogPanel data;
  final DialogOwner handler;

  ListenerCallback(DialogOwner owner, DialogPanel dataSet) {
    handler = owner;
    data = dataSet;
  }

  public void run() {
    handler.show(data);
  }
}
