/*
 * Exposes one custom permission name string as a nested constant.
 */
package live.ibb.gov.tr.ibbcanlyayin;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "live.ibb.gov.tr.ibbcanlyayin.permission.C2D_MESSAGE";
  }
}
