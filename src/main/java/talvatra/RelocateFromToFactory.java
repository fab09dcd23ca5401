package talvatra;

final class RelocateFromToFactory implements ResultProvider {
  public Handler2 provide() {
    return new LocationPair();
  }
}
