package belvetia.baaecfeb.ecafbacu.pins;

public final class R {

  private R() {
  }
}
