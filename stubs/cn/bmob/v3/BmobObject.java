package cn.bmob.v3;

/**
 * Stand-in for the Bmob cloud SDK's row base class: a stored row with its id.
 */
public class BmobObject {

    private String objectId;

    public String getObjectId() {
        return objectId;
    }
}
