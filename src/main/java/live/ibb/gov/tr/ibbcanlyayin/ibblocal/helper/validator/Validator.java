/*
 * Checks broadcast data and discovery attributes. Each method throws InValidContentException with
 * the caller's message id at the first failed check and returns nothing on success.
 */
package live.ibb.gov.tr.ibbcanlyayin.ibblocal.helper.validator;

import android.support.annotation.StringRes;

import java.util.Map;

import live.ibb.gov.tr.ibbcanlyayin.ibblocal.helper.zeroconf.BroadcastPropertiesItem;

public class Validator {

    private ValidatorUtil util = new ValidatorUtil();

    public void validateAttributesMap(Map<String, byte[]> attrsData,String dataKey,@StringRes int messageRes) throws InValidContentException {
        util.isNullOrEmpty(attrsData,messageRes);
        byte[] data_value = attrsData.get(dataKey);
        // The map must be non-empty and must hold a non-empty byte array under dataKey; a missing
        // key yields null and fails here.
        util.isNullOrEmpty(data_value,messageRes);
    }

    public void validateBroadcastProperties(BroadcastPropertiesItem broadcastPropertiesItem,@StringRes int messageRes)
            throws InValidContentException {
        String name = broadcastPropertiesItem.getName();
        String room = broadcastPropertiesItem.getRoom();
        util.isNull(
                messageRes
                , name
                , room
        );

       // Lengths are measured on the converted text the getters return, so room "Lab" fails and
       // "Hall" passes.
       if(name.length() < 4 || room.length() < 4){
            throw new InValidContentException(messageRes);
        }

    }

    public void validateBroadcastPropertiesItem(BroadcastPropertiesItem zeroconf,@StringRes int messageRes) throws InValidContentException {
        // Checked first so the getters below are never called on null.
        util.isNull(zeroconf,messageRes);

        String name = zeroconf.getName();
        String room = zeroconf.getRoom();
        int port = zeroconf.getPort();

        // Each check throws on failure, so the chain passes only when name and room are non-null
        // and port is not zero.
        util.isNull(
                    messageRes
                    ,name
                    ,room)
                .or()
                .isEmpty(port,messageRes)
                ;
    }
}
