/*
 * Holds seven int constants under srl_footer names; as static final primitives, their values are
 * inlined into code that uses them at compile time.
 */
package unnamed;

public final class SrlFooterIds {
  public static final int srl_footer_failed = 2131821497;

  public static final int srl_footer_finish = 2131821498;

  public static final int srl_footer_loading = 2131821499;

  public static final int srl_footer_nothing = 2131821500;

  public static final int srl_footer_pulling = 2131821501;

  public static final int srl_footer_refreshing = 2131821502;

  public static final int srl_footer_release = 2131821503;
}
