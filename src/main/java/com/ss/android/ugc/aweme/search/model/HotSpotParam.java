/*
 * A mutable, serializable bundle of search and hot-list values: origin codes, keyword, positions,
 * board type, ids, flags, and string maps for extra and logging data. Most setters store one field
 * and return this, so an instance is built by chaining setters. setIndex, setRankInList and
 * setBackTo return void and end a chain. getHideListName, setHideListName, setTrending, copy,
 * toString and getId first call PatchProxy.proxy with the static changeQuickRedirect. When the
 * returned result reports isSupported, its value is returned in place of the method's own body.
 * copy duplicates an instance through clone, and getId folds index and keyword into one int.
 */
package com.ss.android.ugc.aweme.search.model;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Implementing Cloneable is what lets copy use Object.clone. Serializable covers every instance
 * field, including the three HashMaps, while the static fields sBASE and changeQuickRedirect are
 * not written out with an instance.
 */
public class HotSpotParam implements Serializable, Cloneable {
    public static final String EXTRA_HOT_SPOT_PARAM = "extra_hot_spot_param";
    /**
     * None of these string constants is read by the code in this class; setSource and setEnterFrom
     * accept any string, not only these values.
     */
    public static final String SOURCE_HOT_SEARCH_LIST = "hot_search_bord";
    public static final String SOURCE_HOT_SEARCH_SECTION = "hot_search_section";
    public static final String ENTER_FROM_HOT_SEARCH_BOARD = "hot_search_board";
    public static final String ENTER_FROM_HOT_SEARCH_BOARD_PUSH = "hot_search_board_push";
    public static final String ENTER_FROM_PUSH = "push";
    public static final String ENTER_FROM_DEFAULT_SEARCH_KEYWORD = "default_search_keyword";
    public static final String ENTER_FROM_HOT_SEARCH_SECTION_SEARCH = "hot_search_section_search";
    public static final String ENTER_FROM_HOT_SEARCH_SECTION_DISCOVERY = "hot_search_section_discovery";
    public static final String ENTER_FROM_HOMEPAGE_FRESH = "homepage_fresh_topic";
    public static final String HOT_SEARCH_BOARD_PAGE = "hot_search_board_page";
    public static final String ENTER_FROM_HOT_SEARCH_VIDEO_GUIDE="hot_search_video_guide";
    /**
     * Nothing in this class compares searchFrom against these codes, so setSearchFrom accepts any
     * int.
     */
    public static final int FROM_HOT_SEARCH = 2;
    public static final int FROM_PUSH = 7;
    private static int sBASE = 22;
    /**
     * Public, static and not final, so one value is shared by all instances; it is read on each
     * call to the proxied methods and passed as the third argument to PatchProxy.proxy.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private int searchFrom;
    private boolean isOpenNewSearchContainer;
    private String source;
    private String searchResultId;
    private String searchId;
    private String enterMethod;
    private int intermediatePageIndex;
    /**
     * Starts non-null, so getEntryName returns this default until setEntryName replaces it, null
     * included.
     */
    private String entryName = "unknow";
    /**
     * Starts empty rather than null, so getEnterFrom returns a non-null string until a caller
     * passes null to setEnterFrom.
     */
    private String enterFrom = "";
    private int index;
    private boolean isTrending;
    private int rankInList;
    private String backTo;
    private String refer;
    private String sugType;
    private int wordType;
    private String reactId;
    /**
     * Public, so callers may write it directly as well as through setShouldOpenRankList; both
     * routes change the same field.
     */
    public boolean shouldOpenRankList = false;
    /**
     * Defaults to true, so a fresh instance reports isForceToHotSpotDetail true until
     * setForceToHotSpotDetail(false) is called.
     */
    private boolean forceToHotSpotDetail = true;
    /**
     * Every new instance starts at 2; clone in copy keeps the current value, but the fallback
     * branch of copy leaves the new object at this default.
     */
    private int timeLineItemType = 2;
    /**
     * A boxed Long that starts at 0L. setTimeLineItemAwemeId accepts null, after which the getter
     * returns null, so a caller that unboxes it must check first.
     */
    private Long timeLineItemAwemeId = 0L;

    public boolean isShowSpotPanel() {
        return showSpotPanel;
    }

    public HotSpotParam setShowSpotPanel(boolean showSpotPanel) {
        this.showSpotPanel = showSpotPanel;
        return this;
    }

    /**
     * Several fields sit between accessors. Methods may use fields declared later in the file, and
     * field initializers run top to bottom at construction, so moving these declarations changes
     * nothing unless one initializer reads another field.
     */
    private boolean showSpotPanel;
    private String sentenceId;

    public String getSentenceId() {
        return sentenceId;
    }

    public HotSpotParam setSentenceId(String sentenceId) {
        this.sentenceId = sentenceId;
        return this;
    }

    public boolean isJumpToRankTop() {
        return jumpToRankTop;
    }

    public HotSpotParam setJumpToRankTop(boolean jumpToRankTop) {
        this.jumpToRankTop = jumpToRankTop;
        return this;
    }

    private boolean jumpToRankTop;

    public boolean isShouldOpenRankList() {
        return shouldOpenRankList;
    }

    public HotSpotParam setShouldOpenRankList(boolean shouldOpenRankList) {
        this.shouldOpenRankList = shouldOpenRankList;
        return this;
    }

    public boolean isForceToHotSpotDetail() {
        return forceToHotSpotDetail;
    }

    public HotSpotParam setForceToHotSpotDetail(boolean forceToHotSpotDetail) {
        this.forceToHotSpotDetail = forceToHotSpotDetail;
        return this;
    }

    /**
     * Returns the primitive hideListName boxed, unless the PatchProxy result is supported, in
     * which case that result is cast to Boolean and returned instead.
     */
    public Boolean getHideListName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34423);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return hideListName;
    }

    /**
     * The Boolean argument is unboxed into a primitive field, so passing null throws
     * NullPointerException when the PatchProxy result is not supported.
     */
    public HotSpotParam setHideListName(Boolean hideListName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{hideListName}, this, changeQuickRedirect, false, 34424);
        if (result.isSupported) {
            return (HotSpotParam) result.result;
        }
        this.hideListName = hideListName;
        return this;
    }

    /**
     * Public primitive that starts false; direct reads and writes skip the PatchProxy check made
     * by its getter and setter.
     */
    public boolean hideListName;

    public String getHotListParam() {
        return hotListParam;
    }

    public HotSpotParam setHotListParam(String hotListParam) {
        this.hotListParam = hotListParam;
        return this;
    }

    /**
     * Public like boardType and boardSubType, so it can also be set without the chained setter.
     */
    public String hotListParam;

    /**
     * 榜单类型
     */
    public int boardType;

    public int getBoardType() {
        return boardType;
    }

    public HotSpotParam setBoardType(int boardType) {
        this.boardType = boardType;
        return this;
    }

    public String getEntryName() {
        return entryName;
    }

    public HotSpotParam setEntryName(String entryName) {
        this.entryName = entryName;
        return this;
    }

    /**
     * 榜单类型
     */
    public String boardSubType;


    private String keyword;
    private String realSearchWord;
    private String itemIdList;
    private String guideSearchBaseWord;
    private String listItemId;

    public String getBoardSubType() {
        return boardSubType;
    }

    public HotSpotParam setBoardSubType(String boardSubType) {
        this.boardSubType = boardSubType;
        return this;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Returns void, unlike most setters here, so it cannot appear in a setter chain; index also
     * feeds getId.
     */
    public void setIndex(int index) {
        this.index = index;
    }

    public boolean getTrending() {
        return isTrending;
    }

    /**
     * The Boolean is unboxed on assignment, so a null argument throws NullPointerException unless
     * the PatchProxy result is supported; getTrending returns the primitive.
     */
    public HotSpotParam setTrending(Boolean trending) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{trending}, this, changeQuickRedirect, false, 34420);
        if (result.isSupported) {
            return (HotSpotParam) result.result;
        }
        isTrending = trending;
        return this;
    }

    public String getEnterMethod() {
        return enterMethod;
    }

    public HotSpotParam setEnterMethod(String enterMethod) {
        this.enterMethod = enterMethod;
        return this;
    }

    public HotSpotParam setSearchResultId(String searchResultId) {
        this.searchResultId = searchResultId;
        return this;
    }

    public String getSearchResultId() {
        return this.searchResultId;
    }

    public String getSearchId() {
        return searchId;
    }

    public HotSpotParam setSearchId(String searchId) {
        this.searchId = searchId;
        return this;
    }

    public String getParentId() {
        return parentId;
    }

    public HotSpotParam setParentId(String parentId) {
        this.parentId = parentId;
        return this;
    }

    private String parentId;

    public boolean isFromSearchTimeLine() {
        return isFromSearchTimeLine;
    }

    public HotSpotParam setFromSearchTimeLine(boolean fromSearchTimeLine) {
        isFromSearchTimeLine = fromSearchTimeLine;
        return this;
    }

    private boolean isFromSearchTimeLine;

    public String getParentWord() {
        return parentWord;
    }

    public HotSpotParam setParentWord(String word) {
        this.parentWord = word;
        return this;
    }

    private String parentWord;

    public int getTimeLineItemType() {
        return timeLineItemType;
    }

    public HotSpotParam setTimeLineItemType(int timeLineItemType) {
        this.timeLineItemType = timeLineItemType;
        return this;
    }

    public Long getTimeLineItemAwemeId() {
        return timeLineItemAwemeId;
    }

    public HotSpotParam setTimeLineItemAwemeId(Long timeLineItemAwemeId) {
        this.timeLineItemAwemeId = timeLineItemAwemeId;
        return this;
    }

    /**
     * Getter and setter share the map by reference. setExtraInHotList stores the caller's own map,
     * and the getter returns the live map, so edits made through either are seen by the other. The
     * same holds for extra and logExtra below.
     */
    public HashMap<String, String> getExtraInHotList() {
        return extraInHotList;
    }

    public HotSpotParam setExtraInHotList(HashMap<String, String> extraInHotList) {
        this.extraInHotList = extraInHotList;
        return this;
    }

    /**
     * Starts as an empty map, so getExtraInHotList returns non-null until a caller sets null. The
     * clone branch of copy shares this map with the copy rather than duplicating it.
     */
    public HashMap<String, String> extraInHotList = new HashMap<>();

    public HashMap<String, String> getExtra() {
        return extra;
    }

    /**
     * Passing null makes getExtra return null and makes toString print extra=null.
     */
    public HotSpotParam setExtra(HashMap<String, String> extra) {
        this.extra = extra;
        return this;
    }

    public HashMap<String, String> extra = new HashMap<>();

    public HashMap<String, String> getLogExtra() {
        return logExtra;
    }

    public HotSpotParam setLogExtra(HashMap<String, String> logExtra) {
        this.logExtra = logExtra;
        return this;
    }

    /**
     * Kept apart from logExtraStr; nothing here keeps the map and the string in step, and toString
     * prints both.
     */
    public HashMap<String, String> logExtra = new HashMap<>();

    public String getLogExtraStr() {
        return logExtraStr;
    }

    public HotSpotParam setLogExtraStr(String logExtraStr) {
        this.logExtraStr = logExtraStr;
        return this;
    }

    public String logExtraStr;

    public String getSource() {
        return source;
    }

    public HotSpotParam setSource(String source) {
        this.source = source;
        return this;
    }

    /**
     * Leaves enterFromHashCode unchanged, so the two can drift apart.
     */
    public HotSpotParam setEnterFrom(String enterFrom) {
        this.enterFrom = enterFrom;
        return this;
    }

    public int getFlowStartPositionInGeneralSearch() {
        return flowStartPositionInGeneralSearch;
    }

    public HotSpotParam setFlowStartPositionInGeneralSearch(int flowStartPositionInGeneralSearch) {
        this.flowStartPositionInGeneralSearch = flowStartPositionInGeneralSearch;
        return this;
    }

    public int flowStartPositionInGeneralSearch = 0;

    public HotSpotParam setRefer(String refer) {
        this.refer = refer;
        return this;
    }

    public String getRefer() {
        return this.refer;
    }

    public int getSearchFrom() {
        return searchFrom;
    }

    public HotSpotParam setSearchFrom(int searchFrom) {
        this.searchFrom = searchFrom;
        return this;
    }

    public String getEnterFrom() {
        return enterFrom;
    }

    public String getRealSearchWord() {
        return realSearchWord;
    }

    public HotSpotParam setRealSearchWord(String realSearchWord) {
        this.realSearchWord = realSearchWord;
        return this;
    }

    public String getKeyword() {
        return keyword;
    }

    public HotSpotParam setKeyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public String getListItemId() {
        return listItemId;
    }

    public HotSpotParam setListItemId(String listItemId) {
        this.listItemId = listItemId;
        return this;
    }

    public String getItemIdList() {
        return itemIdList;
    }

    public HotSpotParam setItemIdList(String itemIdList) {
        this.itemIdList = itemIdList;
        return this;
    }

    public boolean isOpenNewSearchContainer() {
        return isOpenNewSearchContainer;
    }

    public HotSpotParam setOpenNewSearchContainer(boolean openNewSearchContainer) {
        this.isOpenNewSearchContainer = openNewSearchContainer;
        return this;
    }

    public int getPosition() {
        return position;
    }

    public HotSpotParam setPosition(int position) {
        this.position = position;
        return this;
    }

    public String getAwemeId() {
        return awemeId;
    }

    public HotSpotParam setAwemeId(String awemeId) {
        this.awemeId = awemeId;
        return this;
    }

    public String getOutAwemeId() {
        return outAwemeId;
    }

    public HotSpotParam setOutAwemeId(String outAwemeId) {
        this.outAwemeId = outAwemeId;
        return this;
    }

    public boolean isAd() {
        return isAd;
    }

    public HotSpotParam setAd(boolean ad) {
        this.isAd = ad;
        return this;
    }

    public boolean isShowCommentBar() {
        return showCommentBar;
    }

    public HotSpotParam setShowCommentBar(boolean showCommentBar) {
        this.showCommentBar = showCommentBar;
        return this;
    }

    public boolean isForbidChangeHotspot() {
        return forbidChangeHotspot;
    }

    public HotSpotParam setForbidChangeHotspot(boolean forbidChangeHotspot) {
        this.forbidChangeHotspot = forbidChangeHotspot;
        return this;
    }

    public boolean getFromNewNearbyTag() {
        return isFromNewNearbyTag;
    }

    public HotSpotParam setFromNewNearbyTag(boolean fromNewNearbyTag) {
        this.isFromNewNearbyTag = fromNewNearbyTag;
        return this;
    }

    public String getNewNearByFrom() {
        return newNearByFrom;
    }

    public HotSpotParam setNewNearByFrom(String newNearByFrom) {
        this.newNearByFrom = newNearByFrom;
        return this;
    }

    public String getCityCode() {
        return cityCode;
    }

    public HotSpotParam setCityCode(String cityCode) {
        this.cityCode = cityCode;
        return this;
    }

    public String getPreviousPage() {
        return previousPage;
    }

    public HotSpotParam setPreviousPage(String previousPage) {
        this.previousPage = previousPage;
        return this;
    }


    public int getRankInList() {
        return rankInList;
    }

    /**
     * A void setter like setIndex and setBackTo, so it cannot be chained.
     */
    public void setRankInList(int rankInList) {
        this.rankInList = rankInList;
    }

    public String getBackTo() {
        return backTo;
    }

    public void setBackTo(String backTo) {
        this.backTo = backTo;
    }

    public String getSugType() {
        return sugType;
    }

    public HotSpotParam setSugType(String sugType) {
        this.sugType = sugType;
        return this;
    }

    public HotSpotParam setWordType(int wordType) {
        this.wordType = wordType;
        return this;
    }

    public int getWordType() {
        return wordType;
    }

    public String getReactId() {
        return reactId;
    }

    public HotSpotParam setReactId(String reactId) {
        this.reactId = reactId;
        return this;
    }

    /**
     * When the PatchProxy result is supported, that result is returned. Otherwise Object.clone
     * makes a shallow field-by-field copy: strings and the Long are shared, which is harmless as
     * they are immutable, but the three HashMaps are also shared, so a put on the copy's extra
     * shows up in the original's.
     */
    public HotSpotParam copy() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34422);
        if (result.isSupported) {
            return (HotSpotParam) result.result;
        }
        try {
            // Object.clone throws CloneNotSupportedException only for a class that does not
            // implement Cloneable, and this class implements it.
            return (HotSpotParam) clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            // Copies only the fields assigned below. Every other field, such as searchId,
            // boardType, awemeId and the maps, keeps a new instance's initial value: default
            // entryName and enterFrom, empty maps, forceToHotSpotDetail true and timeLineItemType
            // 2.
            HotSpotParam copy = new HotSpotParam();
            copy.keyword = keyword;
            copy.enterFrom = enterFrom;
            copy.index = index;
            copy.enterMethod = enterMethod;
            copy.guideSearchBaseWord = guideSearchBaseWord;
            copy.backTo = backTo;
            copy.intermediatePageIndex = intermediatePageIndex;
            copy.isAd = isAd;
            copy.isOpenNewSearchContainer = isOpenNewSearchContainer;
            copy.searchFrom = searchFrom;
            copy.position = position;
            copy.isTrending = isTrending;
            copy.source = source;
            copy.previousPage = previousPage;
            copy.rankInList = rankInList;
            copy.realSearchWord = realSearchWord;
            copy.itemIdList = itemIdList;
            copy.outAwemeId = outAwemeId;
            copy.wordType = wordType;
            copy.enterFromHashCode = enterFromHashCode;
            return copy;
        }
    }


    private int position;
    private String awemeId;
    private String outAwemeId;
    private boolean isAd;
    private boolean showCommentBar;
    /**
     * Explicit false, the same as Java's default for a boolean field.
     */
    private boolean forbidChangeHotspot = false;
    /**
     * 是否来自新nearby
     */
    private boolean isFromNewNearbyTag;
    private String newNearByFrom;
    private String cityCode;
    /**
     * 热点上报的上一个标签
     */
    private String previousPage;

    /**
     * Set only through setEnterFromHashCode. Nothing here derives it from enterFrom, so it can
     * differ from enterFrom.hashCode() unless callers set both.
     */
    private int enterFromHashCode;
    /**
     * Defaults to 0; neither toString nor the fallback branch of copy includes it.
     */
    private int albumPosition = 0;

    public int getEnterFromHashCode() {
        return enterFromHashCode;
    }

    public HotSpotParam setEnterFromHashCode(int enterFromHashCode) {
        this.enterFromHashCode = enterFromHashCode;
        return this;
    }

    public int getAlbumPosition() {
        return albumPosition;
    }

    public HotSpotParam setAlbumPosition(int albumPosition) {
        this.albumPosition = albumPosition;
        return this;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34421);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "HotSpotParam{"
                + "searchFrom=" + searchFrom
                + ", isOpenNewSearchContainer=" + isOpenNewSearchContainer
                + ", source='" + source + '\''
                + ", position=" + position
                + ", searchResultId='" + searchResultId + '\''
                + ", searchId='" + searchId + '\''
                + ", previousPage='" + previousPage + '\''
                + ", enterMethod='" + enterMethod + '\''
                + ", intermediatePageIndex=" + intermediatePageIndex
                + ", enterFrom='" + enterFrom + '\''
                + ", isTrending=" + isTrending
                + ", rankInList=" + rankInList
                + ", backTo='" + backTo + '\''
                + ", index=" + index
                + ", refer='" + refer + '\''
                + ", sugType='" + sugType + '\''
                + ", wordType=" + wordType
                + ", reactId='" + reactId + '\''
                + ", shouldOpenRankList=" + shouldOpenRankList
                + ", boardType=" + boardType
                + ", boardSubType='" + boardSubType + '\''
                + ", hotListParam='" + hotListParam + '\''
                + ", extra=" + extra
                + ", logExtraStr='" + logExtraStr + '\''
                + ", logExtra=" + logExtra
                + ", keyword='" + keyword + '\''
                + ", realSearchWord='" + realSearchWord + '\''
                + ", itemIdList='" + itemIdList + '\''
                + ", guideSearchBaseWord='" + guideSearchBaseWord + '\''
                + ", listItemId='" + listItemId + '\''
                + ", outAwemeId='" + outAwemeId + '\''
                + ", isAd=" + isAd
                + ", isFromNewNearbyTag=" + isFromNewNearbyTag
                + ", newNearByFrom='" + newNearByFrom + '\''
                + ", cityCode='" + cityCode + '\''
                + '}';
    }

    /**
     * Unless the PatchProxy result is supported, combines index and keyword. For example, index 1
     * with keyword "a" gives 31 + 97 = 128, and index 2 with a null keyword gives 62. Large values
     * wrap in int arithmetic, and different pairs can share an id, such as index 1 with a null
     * keyword and index 0 with a keyword whose hash is 31.
     */
    public int getId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34419);
        if (result.isSupported) {
            // The supported result is cast to Integer and unboxed, so a null result here throws
            // NullPointerException.
            return (Integer) result.result;
        }
        return index * 31 + (keyword != null ? keyword.hashCode() : 0);
    }
}
