/*
 * Declares a two-way text conversion: into a compatible form and back.
 */
package live.ibb.gov.tr.ibbcanlyayin.ibblocal.helper.editable.turkish;

public interface TurkishCharCompat {

    String fromCompatibleText(String text);

    String toCompatibleText(String text);

}
