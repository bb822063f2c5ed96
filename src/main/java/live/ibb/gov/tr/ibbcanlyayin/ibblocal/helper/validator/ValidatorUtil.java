/*
 * Small checks that each throw InValidContentException with the given message id when the input is
 * null, empty or zero. Otherwise each returns a ConditionRelation so that calls can be chained.
 */
package live.ibb.gov.tr.ibbcanlyayin.ibblocal.helper.validator;

import android.support.annotation.StringRes;

import java.util.Map;

class ValidatorUtil {
    private ConditionRelation relation;

    public ValidatorUtil(){
        relation = new ConditionRelation();
    }

    public ConditionRelation isEmpty(int input,@StringRes int messageRes) throws InValidContentException {
        if(input == 0){
            throw new InValidContentException(messageRes);
        }
        return relation;
    }

    /**
     * Checks each argument in order and stops at the first null.
     */
    public ConditionRelation isNull(@StringRes int messageRes,Object... objects) throws InValidContentException {
        for(Object obj : objects){
            isNull(obj,messageRes);
        }
        return relation;
    }

    public ConditionRelation isNull(Object obj,@StringRes int messageRes) throws InValidContentException {
        if(obj == null){
            throw new InValidContentException(messageRes);
        }
        return relation;
    }

    public ConditionRelation isNullOrEmpty(Map map,@StringRes int messageRes) throws InValidContentException {
        if(map == null || map.isEmpty()){
            throw new InValidContentException(messageRes);
        }
        return relation;
    }

    public ConditionRelation isNullOrEmpty(byte[] input,@StringRes int messageRes) throws InValidContentException {
        if(input == null || input.length < 1){
            throw new InValidContentException(messageRes);
        }
        return relation;
    }

    /**
     * or() just hands back a fresh ValidatorUtil to continue the chain. Because failing checks
     * throw, every chained check still has to pass.
     */
    public class ConditionRelation{
        public ValidatorUtil or(){
            return new ValidatorUtil();
        }
    }
}
