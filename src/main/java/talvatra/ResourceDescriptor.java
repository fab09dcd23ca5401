/*
 * Pairs a resource with a node and uses the resource's decoded URL as its name, fetched anew on
 * each getName call.
 */
package talvatra;

final class ResourceDescriptor implements Named {
  private final LogCache3 node;

  private final Handler3 resource;

  public ResourceDescriptor(Handler3 resource, LogCache3 node) {
    this.resource = resource;
    this.node = node;
  }

  public String getName() {
    return this.resource.getDecodedUrl();
  }

  public LogCache3 getNode() {
    return this.node;
  }

  public Handler3 getResource() {
    return this.resource;
  }
}
