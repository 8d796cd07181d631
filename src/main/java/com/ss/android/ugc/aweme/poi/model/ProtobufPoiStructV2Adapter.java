/*
 * Converts PoiStruct objects to and from the protobuf wire format through the Wire ProtoAdapter
 * API, as a length-delimited message whose fields use tags 1 to 43 and 47 to 50. One accessor per
 * wire field reads the matching PoiStruct field, and both encodedSize and encode walk those
 * accessors in the same tag order, so the size computed first matches the bytes written next.
 * decode reads tags one at a time into the nested PoiStructBuilder, which holds each field as a
 * nullable value and copies only the set ones into a new PoiStruct in build. Many methods first
 * ask PatchProxy.proxy for a replacement result and return it instead of running their own body.
 * The ext field alone is transformed: it becomes JSON text on encode and is parsed back with Gson
 * in build.
 */
package com.ss.android.ugc.aweme.poi.model;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.internal.Internal;
import com.ss.android.ugc.aweme.base.model.UrlModel;
import com.ss.android.ugc.aweme.base.share.ShareInfo;
import com.ss.android.ugc.aweme.utils.GsonProvider;
import com.ss.ugc.aweme.PoiFrontendTypeStruct;

import java.io.IOException;
import java.util.List;

/**
 * Holds no instance fields, only the static hook below, so one adapter instance can encode and
 * decode any number of structs in turn.
 */
public final class ProtobufPoiStructV2Adapter extends ProtoAdapter<PoiStruct> {
  /**
   * Static hook passed to every PatchProxy.proxy call in this class; the nested builder has a
   * separate hook of its own.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  
  public ProtobufPoiStructV2Adapter() {
    // LENGTH_DELIMITED governs how a PoiStruct is framed when it sits inside another message: its
    // encodedSize in bytes is written as a varint length prefix, and then the body is written.
    super(FieldEncoding.LENGTH_DELIMITED, PoiStruct.class);
  }
  
  /**
   * Each accessor from here down reads one PoiStruct field for one wire field. Several wire names
   * differ from the Java field names (address_info reads address, collect_stat reads
   * collectStatus, rating reads poiRating), so renaming a field on either side means updating this
   * mapping by hand.
   */
  public String poi_id(PoiStruct poiStruct) {
    return poiStruct.poiId;
  }
  
  public String poi_name(PoiStruct poiStruct) {
    return poiStruct.poiName;
  }
  
  public String type_code(PoiStruct poiStruct) {
    return poiStruct.typeCode;
  }
  
  public Integer user_count(PoiStruct poiStruct) {
    // PatchProxy.proxy receives the argument array, this instance, the static hook and an id. When
    // the result reports isSupported, its result is cast and returned; otherwise the field is read
    // directly. The guarded accessors below follow the same pattern, each with its own id.
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[] { poiStruct }, this, changeQuickRedirect, false, 33704);
    return patchProxyResult.isSupported ? (Integer)patchProxyResult.result : poiStruct.userCount;
  }
  
  /**
   * Guarded like user_count. The guard appears only on some accessors; the unguarded ones always
   * return the field as stored.
   */
  public Integer item_count(PoiStruct poiStruct) {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[] { poiStruct }, this, changeQuickRedirect, false, 33706);
    return patchProxyResult.isSupported ? (Integer)patchProxyResult.result : poiStruct.itemCount;
  }
  
  public ShareInfo share_info(PoiStruct poiStruct) {
    return poiStruct.shareInfo;
  }
  
  public UrlModel cover_hd(PoiStruct poiStruct) {
    return poiStruct.coverHd;
  }
  
  public UrlModel cover_large(PoiStruct poiStruct) {
    return poiStruct.coverLarge;
  }
  
  public UrlModel cover_medium(PoiStruct poiStruct) {
    return poiStruct.coverMedium;
  }
  
  public UrlModel cover_thumb(PoiStruct poiStruct) {
    return poiStruct.coverThumb;
  }
  
  public String distance(PoiStruct poiStruct) {
    return poiStruct.distance;
  }
  
  /**
   * The wire name is address_info, but the Java field is address, and the builder's setter for tag
   * 12 is setAddress.
   */
  public Address address_info(PoiStruct poiStruct) {
    return poiStruct.address;
  }
  
  public Integer icon_type(PoiStruct poiStruct) {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[] { poiStruct }, this, changeQuickRedirect, false, 33698);
    return patchProxyResult.isSupported ? (Integer)patchProxyResult.result : poiStruct.iconType;
  }
  
  /**
   * Reads collectStatus, which build fills from the builder's poiCollectStat, the value decode
   * takes from tag 14.
   */
  public Integer collect_stat(PoiStruct poiStruct) {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[] { poiStruct }, this, changeQuickRedirect, false, 33707);
    return patchProxyResult.isSupported ? (Integer)patchProxyResult.result : poiStruct.collectStatus;
  }
  
  /**
   * Doubles go out as fixed64, which is 8 bytes after the key whatever the value. Tag 15 therefore
   * costs 1 + 8 = 9 bytes, while tag 16 costs 2 + 8 = 10, because a field number of 16 or more
   * needs a two-byte key.
   */
  public Double poi_longitude(PoiStruct poiStruct) {
    return poiStruct.poiLongitude;
  }
  
  public Double poi_latitude(PoiStruct poiStruct) {
    return poiStruct.poiLatitude;
  }
  
  public Integer expand_type(PoiStruct poiStruct) {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[] { poiStruct }, this, changeQuickRedirect, false, 33708);
    return patchProxyResult.isSupported ? (Integer)patchProxyResult.result : poiStruct.expandType;
  }
  
  public UrlModel icon_on_map(PoiStruct poiStruct) {
    return poiStruct.iconOnMap;
  }
  
  public UrlModel icon_on_entry(PoiStruct poiStruct) {
    return poiStruct.iconOnEntry;
  }
  
  public UrlModel icon_on_info(PoiStruct poiStruct) {
    return poiStruct.iconOnInfo;
  }
  
  public Integer poi_type(PoiStruct poiStruct) {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[] { poiStruct }, this, changeQuickRedirect, false, 33710);
    return patchProxyResult.isSupported ? (Integer)patchProxyResult.result : poiStruct.poiType;
  }
  
  public String poi_voucher(PoiStruct poiStruct) {
    return poiStruct.poiVoucher;
  }
  
  /**
   * Wire field rating, tag 23, reads poiRating; the builder field for it has the same poiRating
   * name.
   */
  public Double rating(PoiStruct poiStruct) {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[] { poiStruct }, this, changeQuickRedirect, false, 33697);
    return patchProxyResult.isSupported ? (Double)patchProxyResult.result : poiStruct.poiRating;
  }
  
  /**
   * Wire field cost, tag 24, reads poiCost.
   */
  public Double cost(PoiStruct poiStruct) {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[] { poiStruct }, this, changeQuickRedirect, false, 33695);
    return patchProxyResult.isSupported ? (Double)patchProxyResult.result : poiStruct.poiCost;
  }
  
  public String poi_rank_desc(PoiStruct poiStruct) {
    return poiStruct.poiRankDesc;
  }
  
  /**
   * Reads poiBusinessAreaName, which build fills from the builder field businessAreaName.
   */
  public String business_area_name(PoiStruct poiStruct) {
    return poiStruct.poiBusinessAreaName;
  }
  
  /**
   * Reads poiIsLocalCity; the Boolean is written at tag 27 as a one-byte varint after a two-byte
   * key.
   */
  public Boolean is_local_city(PoiStruct poiStruct) {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[] { poiStruct }, this, changeQuickRedirect, false, 33702);
    return patchProxyResult.isSupported ? (Boolean)patchProxyResult.result : poiStruct.poiIsLocalCity;
  }
  
  public String option_name(PoiStruct poiStruct) {
    return poiStruct.poiOptionName;
  }
  
  public String poi_subtitle(PoiStruct poiStruct) {
    return poiStruct.poiSubTitle;
  }
  
  public String sp_source(PoiStruct poiStruct) {
    return poiStruct.spSource;
  }
  
  /**
   * Unlike its guarded Integer neighbours, show_type reads the field with no PatchProxy call.
   */
  public Integer show_type(PoiStruct poiStruct) {
    return poiStruct.showType;
  }
  
  public Boolean is_candidate(PoiStruct poiStruct) {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[] { poiStruct }, this, changeQuickRedirect, false, 33701);
    return patchProxyResult.isSupported ? (Boolean)patchProxyResult.result : poiStruct.isCandidate;
  }
  
  public PoiCardStruct poi_card(PoiStruct poiStruct) {
    return poiStruct.poiCard;
  }
  
  public Integer poi_subtitle_type(PoiStruct poiStruct) {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[] { poiStruct }, this, changeQuickRedirect, false, 33699);
    return patchProxyResult.isSupported ? (Integer)patchProxyResult.result : poiStruct.poiSubTitleType;
  }
  
  /**
   * Returns the list as stored. encode writes one tag-35 entry per element, and an empty list
   * contributes nothing to either the size or the output.
   */
  public List<String> voucher_release_areas(PoiStruct poiStruct) {
    return poiStruct.voucherReleaseAreas;
  }
  
  public Integer is_show_halfcard(PoiStruct poiStruct) {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[] { poiStruct }, this, changeQuickRedirect, false, 33696);
    return patchProxyResult.isSupported ? (Integer)patchProxyResult.result : poiStruct.showHalfCard;
  }
  
  /**
   * Tag 37 is a list of nested messages; each element gets its own key and length prefix on the
   * wire.
   */
  public List<PoiFrontendTypeStruct> poi_frontend_type(PoiStruct poiStruct) {
    return poiStruct.poiFrontendType;
  }
  
  public PoiBackendType poi_backend_type(PoiStruct poiStruct) {
    return poiStruct.poiBackendType;
  }
  
  public UrlModel cover_item(PoiStruct poiStruct) {
    return poiStruct.coverItem;
  }
  
  public Boolean is_top_recommend(PoiStruct poiStruct) {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[] { poiStruct }, this, changeQuickRedirect, false, 33703);
    return patchProxyResult.isSupported ? (Boolean)patchProxyResult.result : poiStruct.isTopRecommend;
  }
  
  public Boolean is_admin_area(PoiStruct poiStruct) {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[] { poiStruct }, this, changeQuickRedirect, false, 33705);
    return patchProxyResult.isSupported ? (Boolean)patchProxyResult.result : poiStruct.isAdminArea;
  }
  
  /**
   * Reads collectCount; the counts at tags 42 and 43 travel as text, not as integers.
   */
  public String collected_count(PoiStruct poiStruct) {
    return poiStruct.collectCount;
  }
  
  public String view_count(PoiStruct poiStruct) {
    return poiStruct.viewCount;
  }
  
  /**
   * Reads isWithinGeoFence, written at tag 47, the first field after the gap that leaves tags 44
   * to 46 unused by this adapter.
   */
  public Boolean within_geo_fence(PoiStruct poiStruct) {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[] { poiStruct }, this, changeQuickRedirect, false, 33692);
    return patchProxyResult.isSupported ? (Boolean)patchProxyResult.result : poiStruct.isWithinGeoFence;
  }
  
  // The extra data is carried on the wire as a JSON string.
  public String ext_json(PoiStruct poiStruct) {
    // Gson serializes poiJsonStruct afresh on each call. encodedSize and encode each call this
    // once, so the struct must stay unchanged between the two calls or the declared length will
    // not match the bytes written. A null poiJsonStruct becomes the text null under Gson, so field
    // 48 is still written in that case.
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[] { poiStruct }, this, changeQuickRedirect, false, 33709);
    return patchProxyResult.isSupported ? (String)patchProxyResult.result : GsonProvider.get().getGson().toJson(poiStruct.poiJsonStruct);
  }
  
  public Boolean is_food_group_buy(PoiStruct poiStruct) {
    return poiStruct.isFoodGroupBuy;
  }
  
  /**
   * Plain field read with no guard, like is_food_group_buy above it; tag 50 is the highest tag
   * this adapter writes.
   */
  public Boolean is_at_call_back_collect(PoiStruct poiStruct) {
    return poiStruct.isAtCallBackCollect;
  }
  
  @Override
  public int encodedSize(PoiStruct poiStruct) {
    // Sums the size of each field together with its key. Wire's encodedSizeWithTag gives 0 for a
    // null value, so absent fields add nothing. For example, poi_id "abc" at tag 1 costs 1 key
    // byte + 1 length byte + 3 bytes = 5, and a true is_candidate at tag 32 costs 2 key bytes + 1
    // = 3. A redirect result is unboxed with intValue, so it has to be an Integer.
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[] { poiStruct }, this, changeQuickRedirect, false, 33693);
    // The list of terms must match encode field for field, because Wire uses this sum as the
    // length prefix of an enclosing message. Tags 44 to 46 appear in neither method; decode skips
    // them if they arrive.
    return patchProxyResult.isSupported ? ((Integer)patchProxyResult.result).intValue() : (ProtoAdapter.STRING.encodedSizeWithTag(1, poi_id(poiStruct)) + ProtoAdapter.STRING.encodedSizeWithTag(2, poi_name(poiStruct)) + ProtoAdapter.STRING.encodedSizeWithTag(3, type_code(poiStruct)) + ProtoAdapter.INT32.encodedSizeWithTag(4, user_count(poiStruct)) + ProtoAdapter.INT32.encodedSizeWithTag(5, item_count(poiStruct)) + ShareInfo.ADAPTER.encodedSizeWithTag(6, share_info(poiStruct)) + UrlModel.ADAPTER.encodedSizeWithTag(7, cover_hd(poiStruct)) + UrlModel.ADAPTER.encodedSizeWithTag(8, cover_large(poiStruct)) + UrlModel.ADAPTER.encodedSizeWithTag(9, cover_medium(poiStruct)) + UrlModel.ADAPTER.encodedSizeWithTag(10, cover_thumb(poiStruct)) + ProtoAdapter.STRING.encodedSizeWithTag(11, distance(poiStruct)) + Address.ADAPTER.encodedSizeWithTag(12, address_info(poiStruct)) + ProtoAdapter.INT32.encodedSizeWithTag(13, icon_type(poiStruct)) + ProtoAdapter.INT32.encodedSizeWithTag(14, collect_stat(poiStruct)) + ProtoAdapter.DOUBLE.encodedSizeWithTag(15, poi_longitude(poiStruct)) + ProtoAdapter.DOUBLE.encodedSizeWithTag(16, poi_latitude(poiStruct)) + ProtoAdapter.INT32.encodedSizeWithTag(17, expand_type(poiStruct)) + UrlModel.ADAPTER.encodedSizeWithTag(18, icon_on_map(poiStruct)) + UrlModel.ADAPTER.encodedSizeWithTag(19, icon_on_entry(poiStruct)) + UrlModel.ADAPTER.encodedSizeWithTag(20, icon_on_info(poiStruct)) + ProtoAdapter.INT32.encodedSizeWithTag(21, poi_type(poiStruct)) + ProtoAdapter.STRING.encodedSizeWithTag(22, poi_voucher(poiStruct)) + ProtoAdapter.DOUBLE.encodedSizeWithTag(23, rating(poiStruct)) + ProtoAdapter.DOUBLE.encodedSizeWithTag(24, cost(poiStruct)) + ProtoAdapter.STRING.encodedSizeWithTag(25, poi_rank_desc(poiStruct)) + ProtoAdapter.STRING.encodedSizeWithTag(26, business_area_name(poiStruct)) + ProtoAdapter.BOOL.encodedSizeWithTag(27, is_local_city(poiStruct)) + ProtoAdapter.STRING.encodedSizeWithTag(28, option_name(poiStruct)) + ProtoAdapter.STRING.encodedSizeWithTag(29, poi_subtitle(poiStruct)) + ProtoAdapter.STRING.encodedSizeWithTag(30, sp_source(poiStruct)) + ProtoAdapter.INT32.encodedSizeWithTag(31, show_type(poiStruct)) + ProtoAdapter.BOOL.encodedSizeWithTag(32, is_candidate(poiStruct)) + PoiCardStruct.ADAPTER.encodedSizeWithTag(33, poi_card(poiStruct)) + ProtoAdapter.INT32.encodedSizeWithTag(34, poi_subtitle_type(poiStruct)) + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(35, voucher_release_areas(poiStruct)) + ProtoAdapter.INT32.encodedSizeWithTag(36, is_show_halfcard(poiStruct)) + PoiFrontendTypeStruct.ADAPTER.asRepeated().encodedSizeWithTag(37, poi_frontend_type(poiStruct)) + PoiBackendType.ADAPTER.encodedSizeWithTag(38, poi_backend_type(poiStruct)) + UrlModel.ADAPTER.encodedSizeWithTag(39, cover_item(poiStruct)) + ProtoAdapter.BOOL.encodedSizeWithTag(40, is_top_recommend(poiStruct)) + ProtoAdapter.BOOL.encodedSizeWithTag(41, is_admin_area(poiStruct)) + ProtoAdapter.STRING.encodedSizeWithTag(42, collected_count(poiStruct)) + ProtoAdapter.STRING.encodedSizeWithTag(43, view_count(poiStruct)) + ProtoAdapter.BOOL.encodedSizeWithTag(47, within_geo_fence(poiStruct)) + ProtoAdapter.STRING.encodedSizeWithTag(48, ext_json(poiStruct)) + ProtoAdapter.BOOL.encodedSizeWithTag(49, is_food_group_buy(poiStruct)) + ProtoAdapter.BOOL.encodedSizeWithTag(50, is_at_call_back_collect(poiStruct)));
  }
  
  @Override
  public void encode(ProtoWriter writer, PoiStruct poiStruct) throws IOException {
    // If the redirect takes over encode, it writes every field itself, and the bytes it writes
    // must add up to what encodedSize reported for the same struct.
    if (PatchProxy.proxy(new Object[] { writer, poiStruct }, this, changeQuickRedirect, false, 33694).isSupported)
      return; 
    // Fields are written in ascending tag order. encodeWithTag writes nothing for a null value, so
    // a struct with only poi_id set produces just the tag-1 entry.
    ProtoAdapter.STRING.encodeWithTag(writer, 1, poi_id(poiStruct));
    ProtoAdapter.STRING.encodeWithTag(writer, 2, poi_name(poiStruct));
    ProtoAdapter.STRING.encodeWithTag(writer, 3, type_code(poiStruct));
    // INT32 values are varints: 0 to 127 take one byte, and a negative value is sign-extended to
    // ten bytes.
    ProtoAdapter.INT32.encodeWithTag(writer, 4, user_count(poiStruct));
    ProtoAdapter.INT32.encodeWithTag(writer, 5, item_count(poiStruct));
    // Nested messages such as ShareInfo are written as key, then length, then body; the nested
    // ADAPTER computes that length itself.
    ShareInfo.ADAPTER.encodeWithTag(writer, 6, share_info(poiStruct));
    UrlModel.ADAPTER.encodeWithTag(writer, 7, cover_hd(poiStruct));
    UrlModel.ADAPTER.encodeWithTag(writer, 8, cover_large(poiStruct));
    UrlModel.ADAPTER.encodeWithTag(writer, 9, cover_medium(poiStruct));
    UrlModel.ADAPTER.encodeWithTag(writer, 10, cover_thumb(poiStruct));
    ProtoAdapter.STRING.encodeWithTag(writer, 11, distance(poiStruct));
    Address.ADAPTER.encodeWithTag(writer, 12, address_info(poiStruct));
    ProtoAdapter.INT32.encodeWithTag(writer, 13, icon_type(poiStruct));
    // Writes collectStatus through collect_stat at tag 14, which decode reads back into
    // setCollectStatus.
    ProtoAdapter.INT32.encodeWithTag(writer, 14, collect_stat(poiStruct));
    ProtoAdapter.DOUBLE.encodeWithTag(writer, 15, poi_longitude(poiStruct));
    ProtoAdapter.DOUBLE.encodeWithTag(writer, 16, poi_latitude(poiStruct));
    ProtoAdapter.INT32.encodeWithTag(writer, 17, expand_type(poiStruct));
    UrlModel.ADAPTER.encodeWithTag(writer, 18, icon_on_map(poiStruct));
    UrlModel.ADAPTER.encodeWithTag(writer, 19, icon_on_entry(poiStruct));
    UrlModel.ADAPTER.encodeWithTag(writer, 20, icon_on_info(poiStruct));
    ProtoAdapter.INT32.encodeWithTag(writer, 21, poi_type(poiStruct));
    ProtoAdapter.STRING.encodeWithTag(writer, 22, poi_voucher(poiStruct));
    ProtoAdapter.DOUBLE.encodeWithTag(writer, 23, rating(poiStruct));
    ProtoAdapter.DOUBLE.encodeWithTag(writer, 24, cost(poiStruct));
    ProtoAdapter.STRING.encodeWithTag(writer, 25, poi_rank_desc(poiStruct));
    ProtoAdapter.STRING.encodeWithTag(writer, 26, business_area_name(poiStruct));
    ProtoAdapter.BOOL.encodeWithTag(writer, 27, is_local_city(poiStruct));
    ProtoAdapter.STRING.encodeWithTag(writer, 28, option_name(poiStruct));
    ProtoAdapter.STRING.encodeWithTag(writer, 29, poi_subtitle(poiStruct));
    ProtoAdapter.STRING.encodeWithTag(writer, 30, sp_source(poiStruct));
    ProtoAdapter.INT32.encodeWithTag(writer, 31, show_type(poiStruct));
    ProtoAdapter.BOOL.encodeWithTag(writer, 32, is_candidate(poiStruct));
    PoiCardStruct.ADAPTER.encodeWithTag(writer, 33, poi_card(poiStruct));
    ProtoAdapter.INT32.encodeWithTag(writer, 34, poi_subtitle_type(poiStruct));
    // The repeated string field is not packed, so each element carries its own two-byte tag-35
    // key. For ["a", "bc"] that is (2 + 1 + 1) + (2 + 1 + 2) = 9 bytes.
    ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 35, voucher_release_areas(poiStruct));
    ProtoAdapter.INT32.encodeWithTag(writer, 36, is_show_halfcard(poiStruct));
    // Each front-end type element is written as a separate tag-37 entry, in list order.
    PoiFrontendTypeStruct.ADAPTER.asRepeated().encodeWithTag(writer, 37, poi_frontend_type(poiStruct));
    PoiBackendType.ADAPTER.encodeWithTag(writer, 38, poi_backend_type(poiStruct));
    UrlModel.ADAPTER.encodeWithTag(writer, 39, cover_item(poiStruct));
    ProtoAdapter.BOOL.encodeWithTag(writer, 40, is_top_recommend(poiStruct));
    ProtoAdapter.BOOL.encodeWithTag(writer, 41, is_admin_area(poiStruct));
    ProtoAdapter.STRING.encodeWithTag(writer, 42, collected_count(poiStruct));
    ProtoAdapter.STRING.encodeWithTag(writer, 43, view_count(poiStruct));
    // The tag numbers jump from 43 to 47 here; encodedSize skips the same gap.
    ProtoAdapter.BOOL.encodeWithTag(writer, 47, within_geo_fence(poiStruct));
    // Writes the JSON text from ext_json, computed a second time after encodedSize already
    // computed it once.
    ProtoAdapter.STRING.encodeWithTag(writer, 48, ext_json(poiStruct));
    ProtoAdapter.BOOL.encodeWithTag(writer, 49, is_food_group_buy(poiStruct));
    ProtoAdapter.BOOL.encodeWithTag(writer, 50, is_at_call_back_collect(poiStruct));
  }
  
  @Override
  public PoiStruct decode(ProtoReader reader) throws IOException {
    // A supported redirect hands back a finished PoiStruct, and the reader is left untouched.
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[] { reader }, this, changeQuickRedirect, false, 33700);
    if (patchProxyResult.isSupported)
      return (PoiStruct)patchProxyResult.result; 
    // The builder starts with every single-valued field null and both lists empty.
    PoiStructBuilder builder = new PoiStructBuilder();
    // The token from beginMessage must be handed back to endMessage after the loop. Together the
    // two calls bound the read to this message's length, so a nested PoiStruct does not consume
    // its parent's bytes.
    long token = reader.beginMessage();
    while (true) {
      // nextTag returns -1 once this message's bytes are used up, which is the loop's only normal
      // exit.
      int tag = reader.nextTag();
      if (tag == -1)
        break; 
      // When a single-valued tag appears more than once, the last value wins, because each case
      // simply calls the setter again. The repeated tags 35 and 37 append instead.
      switch (tag) {
        case 1:
          builder.setPoiId(ProtoAdapter.STRING.decode(reader));
          break;
        case 2:
          builder.setPoiName(ProtoAdapter.STRING.decode(reader));
          break;
        case 3:
          builder.setTypeCode(ProtoAdapter.STRING.decode(reader));
          break;
        case 4:
          builder.setUserCount(ProtoAdapter.INT32.decode(reader));
          break;
        case 5:
          builder.setItemCount(ProtoAdapter.INT32.decode(reader));
          break;
        case 6:
          builder.setShareInfo(ShareInfo.ADAPTER.decode(reader));
          break;
        case 7:
          builder.setCoverHd(UrlModel.ADAPTER.decode(reader));
          break;
        case 8:
          builder.setCoverLarge(UrlModel.ADAPTER.decode(reader));
          break;
        case 9:
          builder.setCoverMedium(UrlModel.ADAPTER.decode(reader));
          break;
        case 10:
          builder.setCoverThumb(UrlModel.ADAPTER.decode(reader));
          break;
        case 11:
          builder.setDistance(ProtoAdapter.STRING.decode(reader));
          break;
        case 12:
          // A nested message is decoded whole; a second tag-12 entry replaces the first address
          // rather than merging with it.
          builder.setAddress(Address.ADAPTER.decode(reader));
          break;
        case 13:
          builder.setIconType(ProtoAdapter.INT32.decode(reader));
          break;
        case 14:
          // Tag 14 goes through setCollectStatus, which stores the value in the builder field
          // poiCollectStat.
          builder.setCollectStatus(ProtoAdapter.INT32.decode(reader));
          break;
        case 15:
          builder.setPoiLongitude(ProtoAdapter.DOUBLE.decode(reader));
          break;
        case 16:
          builder.setPoiLatitude(ProtoAdapter.DOUBLE.decode(reader));
          break;
        case 17:
          builder.setExpandType(ProtoAdapter.INT32.decode(reader));
          break;
        case 18:
          builder.setIconOnMap(UrlModel.ADAPTER.decode(reader));
          break;
        case 19:
          builder.setIconOnEntry(UrlModel.ADAPTER.decode(reader));
          break;
        case 20:
          builder.setIconOnInfo(UrlModel.ADAPTER.decode(reader));
          break;
        case 21:
          builder.setPoiType(ProtoAdapter.INT32.decode(reader));
          break;
        case 22:
          builder.setPoiVoucher(ProtoAdapter.STRING.decode(reader));
          break;
        case 23:
          builder.setPoiRating(ProtoAdapter.DOUBLE.decode(reader));
          break;
        case 24:
          builder.setPoiCost(ProtoAdapter.DOUBLE.decode(reader));
          break;
        case 25:
          builder.setPoiRankDesc(ProtoAdapter.STRING.decode(reader));
          break;
        case 26:
          // Stored as businessAreaName here; build later copies it into poiBusinessAreaName.
          builder.setBusinessAreaName(ProtoAdapter.STRING.decode(reader));
          break;
        case 27:
          builder.setPoiIsLocalCity(ProtoAdapter.BOOL.decode(reader));
          break;
        case 28:
          builder.setPoiOptionName(ProtoAdapter.STRING.decode(reader));
          break;
        case 29:
          builder.setPoiSubTitle(ProtoAdapter.STRING.decode(reader));
          break;
        case 30:
          builder.setSpSource(ProtoAdapter.STRING.decode(reader));
          break;
        case 31:
          builder.setShowType(ProtoAdapter.INT32.decode(reader));
          break;
        case 32:
          builder.setIsCandidate(ProtoAdapter.BOOL.decode(reader));
          break;
        case 33:
          builder.setPoiCard(PoiCardStruct.ADAPTER.decode(reader));
          break;
        case 34:
          builder.setPoiSubTitleType(ProtoAdapter.INT32.decode(reader));
          break;
        case 35:
          // Appends to the list, so three tag-35 entries leave three strings in arrival order.
          builder.voucherReleaseAreas.add(ProtoAdapter.STRING.decode(reader));
          break;
        case 36:
          builder.setShowHalfCard(ProtoAdapter.INT32.decode(reader));
          break;
        case 37:
          // Appends each decoded element, as for tag 35.
          builder.poiFrontendType.add(PoiFrontendTypeStruct.ADAPTER.decode(reader));
          break;
        case 38:
          builder.setPoiBackendType(PoiBackendType.ADAPTER.decode(reader));
          break;
        case 39:
          builder.setCoverItem(UrlModel.ADAPTER.decode(reader));
          break;
        case 40:
          builder.setIsTopRecommend(ProtoAdapter.BOOL.decode(reader));
          break;
        case 41:
          builder.setIsAdminArea(ProtoAdapter.BOOL.decode(reader));
          break;
        case 42:
          // Stored as collectedCount; build copies it into collectCount.
          builder.setCollectedCount(ProtoAdapter.STRING.decode(reader));
          break;
        case 43:
          builder.setViewCount(ProtoAdapter.STRING.decode(reader));
          break;
        case 47:
          builder.setIsWithinGeoFence(ProtoAdapter.BOOL.decode(reader));
          break;
        case 48:
          // Only the raw JSON text is kept at this point; parsing waits until build.
          builder.setExtJson(ProtoAdapter.STRING.decode(reader));
          break;
        case 49:
          builder.setIsFoodGroupBuy(ProtoAdapter.BOOL.decode(reader));
          break;
        case 50:
          builder.setIsAtCallBackCollect(ProtoAdapter.BOOL.decode(reader));
          break;
        default:
          // Unknown tags, including 44 to 46, are skipped without error and not kept, so
          // re-encoding a decoded struct drops them.
          reader.skip();
          break;
      }
    }
    // Checks that the read stopped exactly at the message boundary recorded by the token.
    reader.endMessage(token);
    // build parses the ext JSON, so malformed text at tag 48 surfaces as an exception here, after
    // the whole message has been read.
    return builder.build();
  }
  
  /**
   * Mutable holder used for one decode. Every field is public and starts null, except the two
   * lists, which start as empty mutable lists. decode calls the setters or appends to the lists,
   * then calls build once.
   */
  public static final class PoiStructBuilder {
    /**
     * Separate static hook, used only by build.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    
    /**
     * build copies this into PoiStruct.poiBusinessAreaName.
     */
    public String businessAreaName;
    
    public ShareInfo shareInfo;
    
    public Integer poiSubTitleType;
    
    public String poiSubTitle;
    
    public String poiRankDesc;
    
    public String poiName;
    
    public Boolean poiIsLocalCity;
    
    public Double poiRating;
    
    public PoiCardStruct poiCard;
    
    public Address address;
    
    public String distance;
    
    public PoiBackendType poiBackendType;
    
    public Integer userCount;
    
    public Boolean isWithinGeoFence;
    
    public String poiVoucher;
    
    public Integer showType;
    
    public UrlModel coverThumb;
    
    public UrlModel iconOnInfo;
    
    public Boolean isTopRecommend;
    
    /**
     * build copies this into PoiStruct.collectCount.
     */
    public String collectedCount;
    
    public Double poiCost;
    
    public Integer itemCount;
    
    public String viewCount;
    
    public Integer showHalfCard;
    
    public String poiOptionName;
    
    public Double poiLongitude;
    
    public String spSource;
    
    public UrlModel coverItem;
    
    public Boolean isAdminArea;
    
    public String poiId;
    
    public Integer poiType;
    
    public Boolean isCandidate;
    
    public String typeCode;
    
    public Boolean isAtCallBackCollect;
    
    /**
     * Filled by setCollectStatus from tag 14, and copied into PoiStruct.collectStatus.
     */
    public Integer poiCollectStat;
    
    public UrlModel coverHd;
    
    /**
     * Raw JSON text from tag 48; it becomes a PoiExtJsonStruct only in build.
     */
    public String extJson;
    
    public UrlModel iconOnEntry;
    
    public UrlModel coverMedium;
    
    public UrlModel coverLarge;
    
    public Integer iconType;
    
    /**
     * Starts empty rather than null, so decode can append without a check and build always has a
     * list to hand over.
     */
    public List<String> voucherReleaseAreas = Internal.newMutableList();
    
    public List<PoiFrontendTypeStruct> poiFrontendType = Internal.newMutableList();
    
    public UrlModel iconOnMap;
    
    public Double poiLatitude;
    
    public Boolean isFoodGroupBuy;
    
    public Integer expandType;
    
    /**
     * Each setter stores its argument, null included, and returns this so calls can be chained.
     * Passing null leaves the matching PoiStruct field at whatever a new PoiStruct starts with.
     */
    public PoiStructBuilder setPoiId(String value) {
      this.poiId = value;
      return this;
    }
    
    public PoiStructBuilder setPoiName(String value) {
      this.poiName = value;
      return this;
    }
    
    public PoiStructBuilder setTypeCode(String value) {
      this.typeCode = value;
      return this;
    }
    
    public PoiStructBuilder setUserCount(Integer value) {
      this.userCount = value;
      return this;
    }
    
    public PoiStructBuilder setItemCount(Integer value) {
      this.itemCount = value;
      return this;
    }
    
    public PoiStructBuilder setShareInfo(ShareInfo value) {
      this.shareInfo = value;
      return this;
    }
    
    public PoiStructBuilder setCoverHd(UrlModel value) {
      this.coverHd = value;
      return this;
    }
    
    public PoiStructBuilder setCoverLarge(UrlModel value) {
      this.coverLarge = value;
      return this;
    }
    
    public PoiStructBuilder setCoverMedium(UrlModel value) {
      this.coverMedium = value;
      return this;
    }
    
    public PoiStructBuilder setCoverThumb(UrlModel value) {
      this.coverThumb = value;
      return this;
    }
    
    public PoiStructBuilder setDistance(String value) {
      this.distance = value;
      return this;
    }
    
    public PoiStructBuilder setAddress(Address value) {
      this.address = value;
      return this;
    }
    
    public PoiStructBuilder setIconType(Integer value) {
      this.iconType = value;
      return this;
    }
    
    /**
     * Writes poiCollectStat, even though the setter's name matches the PoiStruct field
     * collectStatus.
     */
    public PoiStructBuilder setCollectStatus(Integer value) {
      this.poiCollectStat = value;
      return this;
    }
    
    public PoiStructBuilder setPoiLongitude(Double value) {
      this.poiLongitude = value;
      return this;
    }
    
    public PoiStructBuilder setPoiLatitude(Double value) {
      this.poiLatitude = value;
      return this;
    }
    
    public PoiStructBuilder setExpandType(Integer value) {
      this.expandType = value;
      return this;
    }
    
    public PoiStructBuilder setIconOnMap(UrlModel value) {
      this.iconOnMap = value;
      return this;
    }
    
    public PoiStructBuilder setIconOnEntry(UrlModel value) {
      this.iconOnEntry = value;
      return this;
    }
    
    public PoiStructBuilder setIconOnInfo(UrlModel value) {
      this.iconOnInfo = value;
      return this;
    }
    
    public PoiStructBuilder setPoiType(Integer value) {
      this.poiType = value;
      return this;
    }
    
    public PoiStructBuilder setPoiVoucher(String value) {
      this.poiVoucher = value;
      return this;
    }
    
    public PoiStructBuilder setPoiRating(Double value) {
      this.poiRating = value;
      return this;
    }
    
    public PoiStructBuilder setPoiCost(Double value) {
      this.poiCost = value;
      return this;
    }
    
    public PoiStructBuilder setPoiRankDesc(String value) {
      this.poiRankDesc = value;
      return this;
    }
    
    public PoiStructBuilder setBusinessAreaName(String value) {
      this.businessAreaName = value;
      return this;
    }
    
    public PoiStructBuilder setPoiIsLocalCity(Boolean value) {
      this.poiIsLocalCity = value;
      return this;
    }
    
    public PoiStructBuilder setPoiOptionName(String value) {
      this.poiOptionName = value;
      return this;
    }
    
    public PoiStructBuilder setPoiSubTitle(String value) {
      this.poiSubTitle = value;
      return this;
    }
    
    public PoiStructBuilder setSpSource(String value) {
      this.spSource = value;
      return this;
    }
    
    public PoiStructBuilder setShowType(Integer value) {
      this.showType = value;
      return this;
    }
    
    public PoiStructBuilder setIsCandidate(Boolean value) {
      this.isCandidate = value;
      return this;
    }
    
    public PoiStructBuilder setPoiCard(PoiCardStruct value) {
      this.poiCard = value;
      return this;
    }
    
    public PoiStructBuilder setPoiSubTitleType(Integer value) {
      this.poiSubTitleType = value;
      return this;
    }
    
    public PoiStructBuilder setShowHalfCard(Integer value) {
      this.showHalfCard = value;
      return this;
    }
    
    public PoiStructBuilder setPoiBackendType(PoiBackendType value) {
      this.poiBackendType = value;
      return this;
    }
    
    public PoiStructBuilder setCoverItem(UrlModel value) {
      this.coverItem = value;
      return this;
    }
    
    public PoiStructBuilder setIsTopRecommend(Boolean value) {
      this.isTopRecommend = value;
      return this;
    }
    
    public PoiStructBuilder setIsAdminArea(Boolean value) {
      this.isAdminArea = value;
      return this;
    }
    
    /**
     * Stores the tag-42 text in collectedCount, which build maps to PoiStruct.collectCount.
     */
    public PoiStructBuilder setCollectedCount(String value) {
      this.collectedCount = value;
      return this;
    }
    
    public PoiStructBuilder setViewCount(String value) {
      this.viewCount = value;
      return this;
    }
    
    public PoiStructBuilder setIsWithinGeoFence(Boolean value) {
      this.isWithinGeoFence = value;
      return this;
    }
    
    /**
     * Stores the text as given, unparsed.
     */
    public PoiStructBuilder setExtJson(String value) {
      this.extJson = value;
      return this;
    }
    
    public PoiStructBuilder setIsFoodGroupBuy(Boolean value) {
      this.isFoodGroupBuy = value;
      return this;
    }
    
    public PoiStructBuilder setIsAtCallBackCollect(Boolean value) {
      this.isAtCallBackCollect = value;
      return this;
    }
    
    public PoiStruct build() {
      // A supported redirect returns its own PoiStruct, and none of the builder's fields are read.
      PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33690);
      if (patchProxyResult.isSupported)
        return (PoiStruct)patchProxyResult.result; 
      // Each field below is copied only when non-null, so a field absent from the wire keeps the
      // value a new PoiStruct is constructed with instead of being overwritten with null.
      PoiStruct poiStruct = new PoiStruct();
      String str = this.poiId;
      if (str != null)
        poiStruct.poiId = str; 
      str = this.poiName;
      if (str != null)
        poiStruct.poiName = str; 
      str = this.typeCode;
      if (str != null)
        poiStruct.typeCode = str; 
      Integer integer = this.userCount;
      if (integer != null)
        poiStruct.userCount = integer; 
      integer = this.itemCount;
      if (integer != null)
        poiStruct.itemCount = integer; 
      ShareInfo shareInfo = this.shareInfo;
      if (shareInfo != null)
        poiStruct.shareInfo = shareInfo; 
      UrlModel urlModel = this.coverHd;
      if (urlModel != null)
        poiStruct.coverHd = urlModel; 
      urlModel = this.coverLarge;
      if (urlModel != null)
        poiStruct.coverLarge = urlModel; 
      urlModel = this.coverMedium;
      if (urlModel != null)
        poiStruct.coverMedium = urlModel; 
      urlModel = this.coverThumb;
      if (urlModel != null)
        poiStruct.coverThumb = urlModel; 
      str = this.distance;
      if (str != null)
        poiStruct.distance = str; 
      Address address = this.address;
      if (address != null)
        poiStruct.address = address; 
      integer = this.iconType;
      if (integer != null)
        poiStruct.iconType = integer; 
      // The builder name poiCollectStat maps to the PoiStruct field collectStatus.
      integer = this.poiCollectStat;
      if (integer != null)
        poiStruct.collectStatus = integer; 
      Double doubleValue = this.poiLongitude;
      if (doubleValue != null)
        poiStruct.poiLongitude = doubleValue; 
      doubleValue = this.poiLatitude;
      if (doubleValue != null)
        poiStruct.poiLatitude = doubleValue; 
      integer = this.expandType;
      if (integer != null)
        poiStruct.expandType = integer; 
      urlModel = this.iconOnMap;
      if (urlModel != null)
        poiStruct.iconOnMap = urlModel; 
      urlModel = this.iconOnEntry;
      if (urlModel != null)
        poiStruct.iconOnEntry = urlModel; 
      urlModel = this.iconOnInfo;
      if (urlModel != null)
        poiStruct.iconOnInfo = urlModel; 
      integer = this.poiType;
      if (integer != null)
        poiStruct.poiType = integer; 
      str = this.poiVoucher;
      if (str != null)
        poiStruct.poiVoucher = str; 
      doubleValue = this.poiRating;
      if (doubleValue != null)
        poiStruct.poiRating = doubleValue; 
      doubleValue = this.poiCost;
      if (doubleValue != null)
        poiStruct.poiCost = doubleValue; 
      str = this.poiRankDesc;
      if (str != null)
        poiStruct.poiRankDesc = str; 
      str = this.businessAreaName;
      // The builder name businessAreaName maps to the PoiStruct field poiBusinessAreaName.
      if (str != null)
        poiStruct.poiBusinessAreaName = str; 
      Boolean bool = this.poiIsLocalCity;
      if (bool != null)
        poiStruct.poiIsLocalCity = bool; 
      str = this.poiOptionName;
      if (str != null)
        poiStruct.poiOptionName = str; 
      str = this.poiSubTitle;
      if (str != null)
        poiStruct.poiSubTitle = str; 
      str = this.spSource;
      if (str != null)
        poiStruct.spSource = str; 
      integer = this.showType;
      if (integer != null)
        poiStruct.showType = integer; 
      bool = this.isCandidate;
      if (bool != null)
        poiStruct.isCandidate = bool; 
      PoiCardStruct poiCardStruct = this.poiCard;
      if (poiCardStruct != null)
        poiStruct.poiCard = poiCardStruct; 
      integer = this.poiSubTitleType;
      if (integer != null)
        poiStruct.poiSubTitleType = integer; 
      // The builder's list object itself is assigned, not copied, so the built PoiStruct and this
      // builder share it, and later appends through the builder show up in the struct. The list
      // starts non-null, so this branch replaces the PoiStruct's own list even when no tag-35
      // entry arrived.
      List<String> list = this.voucherReleaseAreas;
      if (list != null)
        poiStruct.voucherReleaseAreas = list; 
      integer = this.showHalfCard;
      if (integer != null)
        poiStruct.showHalfCard = integer; 
      List<PoiFrontendTypeStruct> list1 = this.poiFrontendType;
      // Same sharing for the front-end type list: an empty builder list still replaces the
      // PoiStruct's list.
      if (list1 != null)
        poiStruct.poiFrontendType = list1; 
      PoiBackendType poiBackendType = this.poiBackendType;
      if (poiBackendType != null)
        poiStruct.poiBackendType = poiBackendType; 
      urlModel = this.coverItem;
      if (urlModel != null)
        poiStruct.coverItem = urlModel; 
      bool = this.isTopRecommend;
      if (bool != null)
        poiStruct.isTopRecommend = bool; 
      bool = this.isAdminArea;
      if (bool != null)
        poiStruct.isAdminArea = bool; 
      str = this.collectedCount;
      // The builder name collectedCount maps to the PoiStruct field collectCount.
      if (str != null)
        poiStruct.collectCount = str; 
      str = this.viewCount;
      if (str != null)
        poiStruct.viewCount = str; 
      bool = this.isWithinGeoFence;
      if (bool != null)
        poiStruct.isWithinGeoFence = bool; 
      str = this.extJson;
      // Gson parses the tag-48 text here. Malformed JSON makes fromJson throw, and build fails
      // with that exception. The text null yields a null poiJsonStruct, which encodes back to the
      // same text.
      if (str != null)
        poiStruct.poiJsonStruct = (PoiExtJsonStruct)GsonProvider.get().getGson().fromJson(str, PoiExtJsonStruct.class); 
      bool = this.isFoodGroupBuy;
      if (bool != null)
        poiStruct.isFoodGroupBuy = bool; 
      bool = this.isAtCallBackCollect;
      if (bool != null)
        poiStruct.isAtCallBackCollect = bool; 
      // The struct returned is new on every call; only the two lists are shared with the builder.
      return poiStruct;
    }
  }
}
