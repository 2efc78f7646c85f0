/*
 * Holds a set of flags, numbers and strings in a class extending the Bmob SDK's BmobObject, each
 * with a default given at its declaration and exposed through a plain getter and setter pair. No
 * accessor reads any other field; each only returns or replaces its own value, so callers see the
 * declared defaults until a setter runs.
 */
package music.player.ruansong.music32.d_feedback;

import cn.bmob.v3.BmobObject;

public class VideoDownload extends BmobObject {

    /**
     * The booleans start true for showAD and tubeDownload and false for the others, so a new
     * instance has those two on without any setter call.
     */
    private boolean showAD=true;
    private boolean showUpdate=false;
    private boolean forcedUpdate=false;
    /**
     * promotionID, promotionHtml and vipID start null, so code reading them before a setter runs
     * must handle null.
     */
    private String promotionID=null;
    /**
     * The probability fields are plain ints with no range check, so any value passed to a setter,
     * including zero or negatives, is kept as given.
     */
    private int popupProbability=1;
    private String promotionHtml=null;
    private int feedbackProbability=10;
    private String vipID=null;
    private String playQuality="M500";
    private boolean tubeDownload=true;
    private boolean tubePlay=false;
    /**
     * Several settings are held as strings rather than numbers, so comparing them is textual.
     */
    private String AdSelect="1256";


    private boolean isJMD=false;
    private String AdSelect2="2";
    private int VersionJMD=9999999;
    private String TubeEngine="1";
    private int admobProbability=1;
    private String TubeEngine2="1";


    public String getTubeEngine2() {
        return TubeEngine2;
    }

    public void setTubeEngine2(String tubeEngine2) {
        TubeEngine2 = tubeEngine2;
    }

    public int getAdmobProbability() {
        return admobProbability;
    }

    public void setAdmobProbability(int admobProbability) {
        this.admobProbability = admobProbability;
    }

    public String getTubeEngine() {
        return TubeEngine;
    }

    public void setTubeEngine(String tubeEngine) {
        TubeEngine = tubeEngine;
    }

    /**
     * The field isJMD is read through isJMD() and written through setJMD(), so the accessor names
     * differ from the field name.
     */
    public boolean isJMD() {
        return isJMD;
    }

    public void setJMD(boolean JMD) {
        isJMD = JMD;
    }

    public String getAdSelect2() {
        return AdSelect2;
    }

    public void setAdSelect2(String adSelect2) {
        AdSelect2 = adSelect2;
    }

    public int getVersionJMD() {
        return VersionJMD;
    }

    public void setVersionJMD(int versionJMD) {
        VersionJMD = versionJMD;
    }

    public String getAdSelect() {
        return AdSelect;
    }

    public void setAdSelect(String adSelect) {
        AdSelect = adSelect;
    }
    public boolean isShowAD() {
        return showAD;
    }

    public void setShowAD(boolean showAD) {
        this.showAD = showAD;
    }

    public boolean isShowUpdate() {
        return showUpdate;
    }

    public void setShowUpdate(boolean showUpdate) {
        this.showUpdate = showUpdate;
    }

    public boolean isForcedUpdate() {
        return forcedUpdate;
    }

    public void setForcedUpdate(boolean forcedUpdate) {
        this.forcedUpdate = forcedUpdate;
    }

    public String getPromotionID() {
        return promotionID;
    }

    public void setPromotionID(String promotionID) {
        this.promotionID = promotionID;
    }

    public int getPopupProbability() {
        return popupProbability;
    }

    public void setPopupProbability(int popupProbability) {
        this.popupProbability = popupProbability;
    }

    public String getPromotionHtml() {
        return promotionHtml;
    }

    public void setPromotionHtml(String promotionHtml) {
        this.promotionHtml = promotionHtml;
    }

    public int getFeedbackProbability() {
        return feedbackProbability;
    }

    public void setFeedbackProbability(int feedbackProbability) {
        this.feedbackProbability = feedbackProbability;
    }

    public String getVipID() {
        return vipID;
    }

    public void setVipID(String vipID) {
        this.vipID = vipID;
    }

    public String getPlayQuality() {
        return playQuality;
    }

    public void setPlayQuality(String playQuality) {
        this.playQuality = playQuality;
    }

    public boolean isTubeDownload() {
        return tubeDownload;
    }

    public void setTubeDownload(boolean tubeDownload) {
        this.tubeDownload = tubeDownload;
    }

    public boolean isTubePlay() {
        return tubePlay;
    }

    /**
     * The lowercase parameter tubeplay is written to the field tubePlay through this.
     */
    public void setTubePlay(boolean tubeplay) {
        this.tubePlay = tubeplay;
    }
}
