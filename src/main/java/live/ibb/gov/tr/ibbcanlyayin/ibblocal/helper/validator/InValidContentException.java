/*
 * Validation failure that carries a string resource id rather than text. Callers resolve it with
 * getMessage(Context), because no plain message is passed to Exception.
 */
package live.ibb.gov.tr.ibbcanlyayin.ibblocal.helper.validator;

import android.content.Context;
import android.support.annotation.StringRes;

public class InValidContentException extends Exception {

    private int messageId;

    public InValidContentException(@StringRes int messageId){
        this.messageId = messageId;
    }

    public String getMessage(Context context){
        return context.getString(messageId);
    }

    public int getMessageId(){
        return messageId;
    }
}
