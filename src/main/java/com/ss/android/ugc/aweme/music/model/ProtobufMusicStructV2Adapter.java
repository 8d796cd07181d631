/*
 * Converts Music objects to and from protobuf bytes with Wire, covering tags 1 to 70 and 99 to
 * 101. Decoding reads tag after tag into a ProtoBuilder, and its build step copies each non-null
 * field onto a new Music. Encoding and size calculation read the Music back through one accessor
 * per tag and pass each value to the matching field adapter. When a Music is written as a nested
 * field, Wire writes encodedSize as the length prefix and then calls encode, so the two methods
 * must list the same tags with the same adapters. Many methods, including build, encodedSize,
 * encode and decode, first ask PatchProxy whether to replace their body.
 */
package com.ss.android.ugc.aweme.music.model;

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
import com.ss.android.ugc.aweme.discover.model.CategoryCoverStruct;
import com.ss.android.ugc.aweme.discover.model.Challenge;
import com.ss.android.ugc.aweme.discover.model.Position;
import com.ss.android.ugc.aweme.hotsearch.model.BillboardWeeklyInfo;
import com.ss.android.ugc.aweme.profile.model.User;
import com.ss.ugc.aweme.MusicAnchorStruct;
import com.ss.ugc.aweme.SongStruct;

import java.io.IOException;
import java.util.List;

/**
 * The adapter has no instance fields, so each call works only on the Music, ProtoReader or
 * ProtoWriter passed in, plus the static changeQuickRedirect.
 */
public final class ProtobufMusicStructV2Adapter extends ProtoAdapter<Music> {
    /**
     * Passed as the redirect argument of every PatchProxy.proxy call in the adapter's own methods.
     * It is public, static and not final, so code elsewhere can assign it, and that one value then
     * applies to every instance.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Mutable holder for one decode pass. decode creates a fresh builder per message, fills it tag
     * by tag through the setters or by appending to its lists, and then calls build once. Field
     * names follow the protobuf field names, not the Music fields they end up in; build does that
     * renaming. Scalar and message fields start as null, which means the tag was not seen.
     */
    public static final class ProtoBuilder {
        /**
         * This is separate from the outer class's field of the same name, and only build passes it
         * to PatchProxy.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        public String album;
        public UrlModel audio_track;
        public Integer audition_duration;
        public String author;
        public Boolean author_deleted;
        public UrlModel avatar_large;
        public UrlModel avatar_medium;
        public UrlModel avatar_thumb;
        /**
         * Repeated fields start as empty mutable lists rather than null. This lets decode append
         * without a null check, and build always hands a list, possibly empty, to the Music. Tag
         * 42 appends here, one Position per occurrence.
         */
        public List<Position> author_position = Internal.newMutableList();
        public Integer billboard_rank;
        public Long binded_challenge_id;
        public Challenge bodydance_challenge;
        public UrlModel bodydance_challenge_id;
        public UrlModel bodydance_url;
        /**
         * Filled from tag 100, one User per occurrence of the tag, in the order they appear on the
         * wire.
         */
        public List<User> artist_user_infos = Internal.newMutableList();
        public CategoryCoverStruct category_cover_info;
        public Challenge challenge;
        public Long cluster_id;
        /**
         * Tag 20, read as INT32; build stores it as music.collectStatus.
         */
        public Integer collect_stat;
        public UrlModel cover_hd;
        public UrlModel cover_large;
        public UrlModel cover_medium;
        public UrlModel cover_thumb;
        public Integer duration;
        public UrlModel effects_data;
        public Integer end_time;
        public String extra;
        /**
         * Filled from tag 52; build stores this list as mExternalMusicInfos.
         */
        public List<ExternalMusicInfo> external_song_info = Internal.newMutableList();
        /**
         * Tag 1, decoded as INT64; build copies it to music.id only when the tag was present.
         */
        public Long id;
        /**
         * Tag 2; build writes it into music.mid, the same target as the mid field below, so the
         * two compete for one Music field.
         */
        public String id_str;
        public Boolean is_author_artist;
        public Boolean is_del_video;
        public Boolean is_only_owner_use;
        public Boolean is_original;
        public Boolean is_pgc;
        public Boolean is_restricted;
        public Boolean is_video_not_recommend;
        public Boolean is_video_self_see;
        public Integer lyric_type;
        public String lyric_url;
        public MatchedPGCSoundInfo matched_pgc_sound;
        public MatchedSongStruct matched_song;
        /**
         * Tag 33; build assigns it after id_str, so when both tags arrive with different text this
         * value is the one kept.
         */
        public String mid;
        public MusicAnchorStruct music_anchor;
        public Integer music_billboard_type;
        public BillboardWeeklyInfo music_billboard_weekly_info;
        public String music_title;
        public Boolean mute_share;
        public String offline_desc;
        public String owner_handle;
        public String owner_id;
        public String owner_nickname;
        public UrlModel play_url;
        /**
         * Tag 18; build hands this list to music.positions.
         */
        public List<Position> position = Internal.newMutableList();
        public Boolean prevent_download;
        public Integer prevent_item_download_status;
        /**
         * Tags 59 and 60 are read as DOUBLE; they are the only floating-point fields in this
         * message.
         */
        public Double preview_end_time;
        public Double preview_start_time;
        public Boolean redirect;
        public String schema_url;
        public String sec_uid;
        public ShareInfo share_info;
        public Integer shoot_duration;
        public SongStruct song;
        public Integer source_platform;
        public Integer start_time;
        /**
         * Tag 21; build renames it to music.musicStatus.
         */
        public Integer status;
        public UrlModel strong_beat_url;
        public String title;
        public String use_count_desc;
        /**
         * Tag 50. Each occurrence adds one string, so a list of three countries arrives as three
         * separate tag-50 fields.
         */
        public List<String> unshelve_countries = Internal.newMutableList();
        public Integer user_count;
        public Integer video_duration;

        /**
         * Each setter only stores its argument and returns this for chaining. A later call for the
         * same field replaces the earlier value, which is how decode gives repeated occurrences of
         * a singular tag last-one-wins behaviour. Passing null puts the field back to not seen, so
         * build then leaves the Music default in place.
         */
        public ProtoBuilder setId(Long id) {
            this.id = id;
            return this;
        }

        /**
         * Feeds the same Music field as setMid; build decides which one wins.
         */
        public ProtoBuilder setIdStr(String id_str) {
            this.id_str = id_str;
            return this;
        }

        public ProtoBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public ProtoBuilder setAuthor(String author) {
            this.author = author;
            return this;
        }

        public ProtoBuilder setAlbum(String album) {
            this.album = album;
            return this;
        }

        public ProtoBuilder setCoverHd(UrlModel cover_hd) {
            this.cover_hd = cover_hd;
            return this;
        }

        public ProtoBuilder setCoverLarge(UrlModel cover_large) {
            this.cover_large = cover_large;
            return this;
        }

        public ProtoBuilder setCoverMedium(UrlModel cover_medium) {
            this.cover_medium = cover_medium;
            return this;
        }

        public ProtoBuilder setCoverThumb(UrlModel cover_thumb) {
            this.cover_thumb = cover_thumb;
            return this;
        }

        public ProtoBuilder setPlayUrl(UrlModel play_url) {
            this.play_url = play_url;
            return this;
        }

        public ProtoBuilder setSchemaUrl(String schema_url) {
            this.schema_url = schema_url;
            return this;
        }

        public ProtoBuilder setSourcePlatform(Integer source_platform) {
            this.source_platform = source_platform;
            return this;
        }

        public ProtoBuilder setStartTime(Integer start_time) {
            this.start_time = start_time;
            return this;
        }

        public ProtoBuilder setEndTime(Integer end_time) {
            this.end_time = end_time;
            return this;
        }

        public ProtoBuilder setDuration(Integer duration) {
            this.duration = duration;
            return this;
        }

        public ProtoBuilder setExtra(String extra) {
            this.extra = extra;
            return this;
        }

        public ProtoBuilder setUserCount(Integer user_count) {
            this.user_count = user_count;
            return this;
        }

        public ProtoBuilder setShareInfo(ShareInfo share_info) {
            this.share_info = share_info;
            return this;
        }

        public ProtoBuilder setCollectStat(Integer collect_stat) {
            this.collect_stat = collect_stat;
            return this;
        }

        public ProtoBuilder setStatus(Integer status) {
            this.status = status;
            return this;
        }

        public ProtoBuilder setOfflineDesc(String offline_desc) {
            this.offline_desc = offline_desc;
            return this;
        }

        public ProtoBuilder setEffectsData(UrlModel effects_data) {
            this.effects_data = effects_data;
            return this;
        }

        public ProtoBuilder setOwnerId(String owner_id) {
            this.owner_id = owner_id;
            return this;
        }

        public ProtoBuilder setOwnerNickname(String owner_nickname) {
            this.owner_nickname = owner_nickname;
            return this;
        }

        public ProtoBuilder setUseCountDesc(String use_count_desc) {
            this.use_count_desc = use_count_desc;
            return this;
        }

        public ProtoBuilder setAudioTrack(UrlModel audio_track) {
            this.audio_track = audio_track;
            return this;
        }

        public ProtoBuilder setBodydanceUrl(UrlModel bodydance_url) {
            this.bodydance_url = bodydance_url;
            return this;
        }

        public ProtoBuilder setBodydanceChallenge(Challenge bodydance_challenge) {
            this.bodydance_challenge = bodydance_challenge;
            return this;
        }

        public ProtoBuilder setIsOriginal(Boolean is_original) {
            this.is_original = is_original;
            return this;
        }

        public ProtoBuilder setChallenge(Challenge challenge) {
            this.challenge = challenge;
            return this;
        }

        public ProtoBuilder setBillboardRank(Integer billboard_rank) {
            this.billboard_rank = billboard_rank;
            return this;
        }

        /**
         * Stores tag 33. Although it is separate from id_str here, both end up in music.mid.
         */
        public ProtoBuilder setMid(String mid) {
            this.mid = mid;
            return this;
        }

        public ProtoBuilder setBodydanceChallengeId(UrlModel bodydance_challenge_id) {
            this.bodydance_challenge_id = bodydance_challenge_id;
            return this;
        }

        public ProtoBuilder setBindedChallengeId(Long binded_challenge_id) {
            this.binded_challenge_id = binded_challenge_id;
            return this;
        }

        public ProtoBuilder setRedirect(Boolean redirect) {
            this.redirect = redirect;
            return this;
        }

        public ProtoBuilder setIsRestricted(Boolean is_restricted) {
            this.is_restricted = is_restricted;
            return this;
        }

        public ProtoBuilder setAuthorDeleted(Boolean author_deleted) {
            this.author_deleted = author_deleted;
            return this;
        }

        public ProtoBuilder setIsDelVideo(Boolean is_del_video) {
            this.is_del_video = is_del_video;
            return this;
        }

        public ProtoBuilder setIsVideoSelfSee(Boolean is_video_self_see) {
            this.is_video_self_see = is_video_self_see;
            return this;
        }

        public ProtoBuilder setOwnerHandle(String owner_handle) {
            this.owner_handle = owner_handle;
            return this;
        }

        public ProtoBuilder setPreventDownload(Boolean prevent_download) {
            this.prevent_download = prevent_download;
            return this;
        }

        public ProtoBuilder setMusicBillboardType(Integer music_billboard_type) {
            this.music_billboard_type = music_billboard_type;
            return this;
        }

        public ProtoBuilder setMusicBillboardWeeklyInfo(BillboardWeeklyInfo music_billboard_weekly_info) {
            this.music_billboard_weekly_info = music_billboard_weekly_info;
            return this;
        }

        public ProtoBuilder setCategoryCoverInfo(CategoryCoverStruct category_cover_info) {
            this.category_cover_info = category_cover_info;
            return this;
        }

        public ProtoBuilder setIsOnlyOwnerUse(Boolean is_only_owner_use) {
            this.is_only_owner_use = is_only_owner_use;
            return this;
        }

        public ProtoBuilder setIsVideoNotRecommend(Boolean is_video_not_recommend) {
            this.is_video_not_recommend = is_video_not_recommend;
            return this;
        }

        public ProtoBuilder setStrongBeatUrl(UrlModel strong_beat_url) {
            this.strong_beat_url = strong_beat_url;
            return this;
        }

        public ProtoBuilder setPreventItemDownloadStatus(Integer prevent_item_download_status) {
            this.prevent_item_download_status = prevent_item_download_status;
            return this;
        }

        public ProtoBuilder setSecUid(String sec_uid) {
            this.sec_uid = sec_uid;
            return this;
        }

        public ProtoBuilder setLyricType(Integer lyric_type) {
            this.lyric_type = lyric_type;
            return this;
        }

        public ProtoBuilder setLyricUrl(String lyric_url) {
            this.lyric_url = lyric_url;
            return this;
        }

        public ProtoBuilder setAvatarThumb(UrlModel avatar_thumb) {
            this.avatar_thumb = avatar_thumb;
            return this;
        }

        public ProtoBuilder setAvatarMedium(UrlModel avatar_medium) {
            this.avatar_medium = avatar_medium;
            return this;
        }

        public ProtoBuilder setAvatarLarge(UrlModel avatar_large) {
            this.avatar_large = avatar_large;
            return this;
        }

        /**
         * Stores a DOUBLE from tag 59. Unlike the INT32 time fields above, this value can hold a
         * fraction.
         */
        public ProtoBuilder setPreviewStartTime(Double preview_start_time) {
            this.preview_start_time = preview_start_time;
            return this;
        }

        public ProtoBuilder setPreviewEndTime(Double preview_end_time) {
            this.preview_end_time = preview_end_time;
            return this;
        }

        public ProtoBuilder setClusterId(Long cluster_id) {
            this.cluster_id = cluster_id;
            return this;
        }

        public ProtoBuilder setMuteShare(Boolean mute_share) {
            this.mute_share = mute_share;
            return this;
        }

        public ProtoBuilder setIsAuthorArtist(Boolean is_author_artist) {
            this.is_author_artist = is_author_artist;
            return this;
        }

        public ProtoBuilder setIsPgc(Boolean is_pgc) {
            this.is_pgc = is_pgc;
            return this;
        }

        public ProtoBuilder setMatchedPgcSound(MatchedPGCSoundInfo matched_pgc_sound) {
            this.matched_pgc_sound = matched_pgc_sound;
            return this;
        }

        public ProtoBuilder setMatchedSong(MatchedSongStruct matched_song) {
            this.matched_song = matched_song;
            return this;
        }

        public ProtoBuilder setMusicAnchor(MusicAnchorStruct music_anchor) {
            this.music_anchor = music_anchor;
            return this;
        }

        public ProtoBuilder setAuditionDuration(Integer audition_duration) {
            this.audition_duration = audition_duration;
            return this;
        }

        public ProtoBuilder setShootDuration(Integer shoot_duration) {
            this.shoot_duration = shoot_duration;
            return this;
        }

        public ProtoBuilder setVideoDuration(Integer video_duration) {
            this.video_duration = video_duration;
            return this;
        }

        public ProtoBuilder setSong(SongStruct song) {
            this.song = song;
            return this;
        }

        public ProtoBuilder setMusicTitle(String music_title) {
            this.music_title = music_title;
            return this;
        }

        /**
         * Creates a Music and copies across only the fields that are non-null, renaming each
         * protobuf field to its Music counterpart. Skipped fields keep whatever value new Music()
         * gives them. The lists are never null unless a caller reassigned them, so they always
         * overwrite the Music's lists. The builder's list objects are assigned, not copied, so the
         * Music and the builder share them afterwards.
         */
        public Music build() {
            // When PatchProxy reports the call as supported, its result is cast to Music and
            // returned instead of running the copy below.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32391);
            if (result.isSupported) {
                return (Music) result.result;
            }
            Music music = new Music();
            // Without these checks, an absent tag would overwrite a Music default with null. If a
            // Music field is primitive, unboxing null would also throw a NullPointerException.
            if (this.id != null) {
                music.id = this.id;
            }
            // id_str lands in music.mid, and the mid check further down runs later and overrides
            // it. For example, id_str "a" with mid "b" gives music.mid = "b", while id_str "a"
            // alone gives "a".
            if (this.id_str != null) {
                music.mid = this.id_str;
            }
            // title becomes musicName; music_title near the end goes to a separate field,
            // musicTitle.
            if (this.title != null) {
                music.musicName = this.title;
            }
            if (this.author != null) {
                music.authorName = this.author;
            }
            if (this.album != null) {
                music.album = this.album;
            }
            // The Music field is spelled converHd, and the cover_hd accessor reads that same field
            // back for encoding.
            if (this.cover_hd != null) {
                music.converHd = this.cover_hd;
            }
            if (this.cover_large != null) {
                music.coverLarge = this.cover_large;
            }
            if (this.cover_medium != null) {
                music.coverMedium = this.cover_medium;
            }
            if (this.cover_thumb != null) {
                music.coverThumb = this.cover_thumb;
            }
            if (this.play_url != null) {
                music.playUrl = this.play_url;
            }
            if (this.schema_url != null) {
                music.schema = this.schema_url;
            }
            // source_platform is stored as music.source, and the source_platform accessor mirrors
            // this renaming when encoding.
            if (this.source_platform != null) {
                music.source = this.source_platform;
            }
            if (this.start_time != null) {
                music.startTime = this.start_time;
            }
            if (this.end_time != null) {
                music.endTime = this.end_time;
            }
            if (this.duration != null) {
                music.duration = this.duration;
            }
            if (this.extra != null) {
                music.extra = this.extra;
            }
            if (this.user_count != null) {
                music.userCount = this.user_count;
            }
            // This is always true for a builder made by decode, since the list starts empty. An
            // absent tag 18 therefore sets music.positions to an empty list.
            if (this.position != null) {
                music.positions = this.position;
            }
            if (this.share_info != null) {
                music.shareInfo = this.share_info;
            }
            if (this.collect_stat != null) {
                music.collectStatus = this.collect_stat;
            }
            if (this.status != null) {
                music.musicStatus = this.status;
            }
            if (this.offline_desc != null) {
                music.offlineDesc = this.offline_desc;
            }
            if (this.effects_data != null) {
                music.effectsData = this.effects_data;
            }
            if (this.owner_id != null) {
                music.ownerId = this.owner_id;
            }
            if (this.owner_nickname != null) {
                music.ownerNickName = this.owner_nickname;
            }
            if (this.use_count_desc != null) {
                music.useCountDesc = this.use_count_desc;
            }
            if (this.audio_track != null) {
                music.audioTrack = this.audio_track;
            }
            if (this.bodydance_url != null) {
                music.bodyDanceUrl = this.bodydance_url;
            }
            if (this.bodydance_challenge != null) {
                music.bodyDanceChallenge = this.bodydance_challenge;
            }
            if (this.is_original != null) {
                music.isOriginMusic = this.is_original;
            }
            if (this.challenge != null) {
                music.challenge = this.challenge;
            }
            if (this.billboard_rank != null) {
                music.billboardRank = this.billboard_rank;
            }
            // Runs after the id_str copy, so tag 33 takes precedence over tag 2 for music.mid.
            if (this.mid != null) {
                music.mid = this.mid;
            }
            if (this.bodydance_challenge_id != null) {
                music.bodydanceChallengeId = this.bodydance_challenge_id;
            }
            if (this.binded_challenge_id != null) {
                music.bindChallengeId = this.binded_challenge_id;
            }
            if (this.redirect != null) {
                music.redirect = this.redirect;
            }
            if (this.is_restricted != null) {
                music.isRestricted = this.is_restricted;
            }
            if (this.author_deleted != null) {
                music.isAuthorDeleted = this.author_deleted;
            }
            if (this.is_del_video != null) {
                music.isDelVideo = this.is_del_video;
            }
            if (this.is_video_self_see != null) {
                music.isVideoSelfSee = this.is_video_self_see;
            }
            if (this.owner_handle != null) {
                music.ownerHandle = this.owner_handle;
            }
            // Same list handling as position: it is always assigned, and empty when tag 42 never
            // appeared.
            if (this.author_position != null) {
                music.authorPosition = this.author_position;
            }
            if (this.prevent_download != null) {
                music.preventDownload = this.prevent_download;
            }
            if (this.music_billboard_type != null) {
                music.billboardType = this.music_billboard_type;
            }
            if (this.music_billboard_weekly_info != null) {
                music.weeklyBillInfo = this.music_billboard_weekly_info;
            }
            if (this.category_cover_info != null) {
                music.categoryCover = this.category_cover_info;
            }
            if (this.is_only_owner_use != null) {
                music.isOnlyOwnerUse = this.is_only_owner_use;
            }
            if (this.is_video_not_recommend != null) {
                music.isVideoNotRecommend = this.is_video_not_recommend;
            }
            if (this.strong_beat_url != null) {
                music.strongBeatUrl = this.strong_beat_url;
            }
            // Shared by reference, so later changes to music.unshelveCountries also change this
            // builder's list.
            if (this.unshelve_countries != null) {
                music.unshelveCountries = this.unshelve_countries;
            }
            if (this.prevent_item_download_status != null) {
                music.preventItemDownloadStatus = this.prevent_item_download_status;
            }
            // Stored under the name mExternalMusicInfos, which the external_song_info accessor
            // reads back.
            if (this.external_song_info != null) {
                music.mExternalMusicInfos = this.external_song_info;
            }
            if (this.sec_uid != null) {
                music.secUid = this.sec_uid;
            }
            // lyric_type and lyric_url map to lrcType and lrcUrl.
            if (this.lyric_type != null) {
                music.lrcType = this.lyric_type;
            }
            if (this.lyric_url != null) {
                music.lrcUrl = this.lyric_url;
            }
            if (this.avatar_thumb != null) {
                music.avatarThumb = this.avatar_thumb;
            }
            if (this.avatar_medium != null) {
                music.avatarMedium = this.avatar_medium;
            }
            if (this.avatar_large != null) {
                music.avatarLarge = this.avatar_large;
            }
            if (this.preview_start_time != null) {
                music.previewStartTime = this.preview_start_time;
            }
            if (this.preview_end_time != null) {
                music.previewEndTime = this.preview_end_time;
            }
            if (this.cluster_id != null) {
                music.clusterId = this.cluster_id;
            }
            if (this.mute_share != null) {
                music.muteShare = this.mute_share;
            }
            // is_author_artist maps to isArtistMusic, and the accessor for tag 63 mirrors this
            // name.
            if (this.is_author_artist != null) {
                music.isArtistMusic = this.is_author_artist;
            }
            if (this.is_pgc != null) {
                music.isPgc = this.is_pgc;
            }
            if (this.matched_pgc_sound != null) {
                music.matchedPGCSoundInfo = this.matched_pgc_sound;
            }
            if (this.matched_song != null) {
                music.matchedSongStruct = this.matched_song;
            }
            if (this.music_anchor != null) {
                music.musicAnchor = this.music_anchor;
            }
            if (this.audition_duration != null) {
                music.auditionDuration = this.audition_duration;
            }
            if (this.shoot_duration != null) {
                music.shootDuration = this.shoot_duration;
            }
            if (this.video_duration != null) {
                music.videoDuration = this.video_duration;
            }
            if (this.song != null) {
                music.song = this.song;
            }
            // The tag-100 list is assigned even when it is empty.
            if (this.artist_user_infos != null) {
                music.artistUserInfos = this.artist_user_infos;
            }
            // music_title (tag 101) is distinct from title (tag 3); each has its own Music field.
            if (this.music_title != null) {
                music.musicTitle = this.music_title;
            }
            return music;
        }
    }

    /**
     * The accessors below each read one Music field per protobuf tag, so encodedSize and encode
     * share a single mapping from tag to field. Those with a PatchProxy check can have their value
     * replaced, while the rest read the field directly. This one feeds tag 1 as INT64.
     */
    public Long id(Music music) {
        // A supported proxy result is cast to Long and returned in place of music.id.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{music}, this, changeQuickRedirect, false, 32401);
        if (result.isSupported) {
            return (Long) result.result;
        }
        return music.id;
    }

    /**
     * Reads music.mid, exactly like mid(). A non-null mid is therefore written twice, under tag 2
     * and tag 33, and is counted for both in encodedSize.
     */
    public String id_str(Music music) {
        return music.mid;
    }

    /**
     * Tag 3 reads musicName, the field that build fills from title.
     */
    public String title(Music music) {
        return music.musicName;
    }

    public String author(Music music) {
        return music.authorName;
    }

    public String album(Music music) {
        return music.album;
    }

    /**
     * Reads converHd, the field that build fills from cover_hd.
     */
    public UrlModel cover_hd(Music music) {
        return music.converHd;
    }

    public UrlModel cover_large(Music music) {
        return music.coverLarge;
    }

    public UrlModel cover_medium(Music music) {
        return music.coverMedium;
    }

    public UrlModel cover_thumb(Music music) {
        return music.coverThumb;
    }

    public UrlModel play_url(Music music) {
        return music.playUrl;
    }

    public String schema_url(Music music) {
        return music.schema;
    }

    /**
     * Tag 12 reads music.source; a supported proxy result is cast to Integer and replaces it.
     */
    public Integer source_platform(Music music) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{music}, this, changeQuickRedirect, false, 32405);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return music.source;
    }

    /**
     * Tag 13. As with the other patchable accessors, a supported PatchProxy result replaces the
     * field read.
     */
    public Integer start_time(Music music) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{music}, this, changeQuickRedirect, false, 32417);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return music.startTime;
    }

    public Integer end_time(Music music) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{music}, this, changeQuickRedirect, false, 32403);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return music.endTime;
    }

    public Integer duration(Music music) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{music}, this, changeQuickRedirect, false, 32404);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return music.duration;
    }

    public String extra(Music music) {
        return music.extra;
    }

    public Integer user_count(Music music) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{music}, this, changeQuickRedirect, false, 32412);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return music.userCount;
    }

    /**
     * Tag 18 list; encode writes one tag-18 field per element.
     */
    public List<Position> position(Music music) {
        return music.positions;
    }

    public ShareInfo share_info(Music music) {
        return music.shareInfo;
    }

    public Integer collect_stat(Music music) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{music}, this, changeQuickRedirect, false, 32396);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return music.collectStatus;
    }

    public Integer status(Music music) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{music}, this, changeQuickRedirect, false, 32410);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return music.musicStatus;
    }

    public String offline_desc(Music music) {
        return music.offlineDesc;
    }

    public UrlModel effects_data(Music music) {
        return music.effectsData;
    }

    public String owner_id(Music music) {
        return music.ownerId;
    }

    public String owner_nickname(Music music) {
        return music.ownerNickName;
    }

    public String use_count_desc(Music music) {
        return music.useCountDesc;
    }

    public UrlModel audio_track(Music music) {
        return music.audioTrack;
    }

    public UrlModel bodydance_url(Music music) {
        return music.bodyDanceUrl;
    }

    public Challenge bodydance_challenge(Music music) {
        return music.bodyDanceChallenge;
    }

    public Boolean is_original(Music music) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{music}, this, changeQuickRedirect, false, 32398);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return music.isOriginMusic;
    }

    public Challenge challenge(Music music) {
        return music.challenge;
    }

    public Integer billboard_rank(Music music) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{music}, this, changeQuickRedirect, false, 32418);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return music.billboardRank;
    }

    /**
     * Tag 33 reads the same music.mid as id_str.
     */
    public String mid(Music music) {
        return music.mid;
    }

    public UrlModel bodydance_challenge_id(Music music) {
        return music.bodydanceChallengeId;
    }

    public Long binded_challenge_id(Music music) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{music}, this, changeQuickRedirect, false, 32407);
        if (result.isSupported) {
            return (Long) result.result;
        }
        return music.bindChallengeId;
    }

    public Boolean redirect(Music music) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{music}, this, changeQuickRedirect, false, 32411);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return music.redirect;
    }

    public Boolean is_restricted(Music music) {
        return music.isRestricted;
    }

    public Boolean author_deleted(Music music) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{music}, this, changeQuickRedirect, false, 32415);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return music.isAuthorDeleted;
    }

    public Boolean is_del_video(Music music) {
        return music.isDelVideo;
    }

    public Boolean is_video_self_see(Music music) {
        return music.isVideoSelfSee;
    }

    public String owner_handle(Music music) {
        return music.ownerHandle;
    }

    public List<Position> author_position(Music music) {
        return music.authorPosition;
    }

    public Boolean prevent_download(Music music) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{music}, this, changeQuickRedirect, false, 32399);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return music.preventDownload;
    }

    public Integer music_billboard_type(Music music) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{music}, this, changeQuickRedirect, false, 32408);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return music.billboardType;
    }

    public BillboardWeeklyInfo music_billboard_weekly_info(Music music) {
        return music.weeklyBillInfo;
    }

    public CategoryCoverStruct category_cover_info(Music music) {
        return music.categoryCover;
    }

    public Boolean is_only_owner_use(Music music) {
        return music.isOnlyOwnerUse;
    }

    public Boolean is_video_not_recommend(Music music) {
        return music.isVideoNotRecommend;
    }

    public UrlModel strong_beat_url(Music music) {
        return music.strongBeatUrl;
    }

    /**
     * Tag 50 list of strings, one tagged entry each when encoded.
     */
    public List<String> unshelve_countries(Music music) {
        return music.unshelveCountries;
    }

    public Integer prevent_item_download_status(Music music) {
        return music.preventItemDownloadStatus;
    }

    /**
     * Tag 52 reads mExternalMusicInfos.
     */
    public List<ExternalMusicInfo> external_song_info(Music music) {
        return music.mExternalMusicInfos;
    }

    public String sec_uid(Music music) {
        return music.secUid;
    }

    public Integer lyric_type(Music music) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{music}, this, changeQuickRedirect, false, 32394);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return music.lrcType;
    }

    public String lyric_url(Music music) {
        return music.lrcUrl;
    }

    public UrlModel avatar_thumb(Music music) {
        return music.avatarThumb;
    }

    public UrlModel avatar_medium(Music music) {
        return music.avatarMedium;
    }

    public UrlModel avatar_large(Music music) {
        return music.avatarLarge;
    }

    public Double preview_start_time(Music music) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{music}, this, changeQuickRedirect, false, 32416);
        if (result.isSupported) {
            return (Double) result.result;
        }
        return music.previewStartTime;
    }

    public Double preview_end_time(Music music) {
        return music.previewEndTime;
    }

    public Long cluster_id(Music music) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{music}, this, changeQuickRedirect, false, 32397);
        if (result.isSupported) {
            return (Long) result.result;
        }
        return music.clusterId;
    }

    public Boolean mute_share(Music music) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{music}, this, changeQuickRedirect, false, 32414);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return music.muteShare;
    }

    public Boolean is_author_artist(Music music) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{music}, this, changeQuickRedirect, false, 32419);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return music.isArtistMusic;
    }

    public Boolean is_pgc(Music music) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{music}, this, changeQuickRedirect, false, 32395);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return music.isPgc;
    }

    public MatchedPGCSoundInfo matched_pgc_sound(Music music) {
        return music.matchedPGCSoundInfo;
    }

    public MatchedSongStruct matched_song(Music music) {
        return music.matchedSongStruct;
    }

    public MusicAnchorStruct music_anchor(Music music) {
        return music.musicAnchor;
    }

    public Integer audition_duration(Music music) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{music}, this, changeQuickRedirect, false, 32413);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return music.auditionDuration;
    }

    public Integer shoot_duration(Music music) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{music}, this, changeQuickRedirect, false, 32400);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return music.shootDuration;
    }

    public Integer video_duration(Music music) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{music}, this, changeQuickRedirect, false, 32420);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return music.videoDuration;
    }

    /**
     * Tag 99, the first tag after the gap that follows tag 70.
     */
    public SongStruct song(Music music) {
        return music.song;
    }

    /**
     * Tag 100 list; each User is written as its own tagged entry.
     */
    public List<User> artist_user_infos(Music music) {
        return music.artistUserInfos;
    }

    /**
     * Tag 101 reads musicTitle, not musicName.
     */
    public String music_title(Music music) {
        return music.musicTitle;
    }

    /**
     * LENGTH_DELIMITED is the wire type for an embedded message. When a Music is nested in another
     * message, Wire writes a length prefix from encodedSize and then runs this adapter's encode.
     */
    public ProtobufMusicStructV2Adapter() {
        super(FieldEncoding.LENGTH_DELIMITED, Music.class);
    }

    /**
     * Returns the exact number of bytes that encode will write for this Music, by summing each
     * field's encodedSizeWithTag in the same tag and adapter order as encode. Wire counts a null
     * scalar or message as zero bytes, which matches encode skipping it. Any tag added to encode
     * must be added here with the same adapter, or the length prefix of an enclosing message will
     * not match the body.
     */
    @Override
    public int encodedSize(Music music) {
        // A supported proxy result is unboxed to int and returned without summing anything.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{music}, this, changeQuickRedirect, false, 32402);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Tags 1 to 15 use a one-byte key and tags 16 to 2047 use a two-byte key. So id 5 at tag 1
        // costs 1 + 1 = 2 bytes, and title "abc" at tag 3 costs 1 + 1 + 3 = 5. A true is_pgc at
        // tag 64 costs 2 + 1 = 3, and any double at tag 59 costs 2 + 8 = 10. A negative INT32,
        // such as a start_time of -1, takes a ten-byte varint.
        return ProtoAdapter.INT64.encodedSizeWithTag(1, id(music)) + ProtoAdapter.STRING.encodedSizeWithTag(2, id_str(music)) + ProtoAdapter.STRING.encodedSizeWithTag(3, title(music)) + ProtoAdapter.STRING.encodedSizeWithTag(4, author(music)) + ProtoAdapter.STRING.encodedSizeWithTag(5, album(music)) + UrlModel.ADAPTER.encodedSizeWithTag(6, cover_hd(music)) + UrlModel.ADAPTER.encodedSizeWithTag(7, cover_large(music)) + UrlModel.ADAPTER.encodedSizeWithTag(8, cover_medium(music)) + UrlModel.ADAPTER.encodedSizeWithTag(9, cover_thumb(music)) + UrlModel.ADAPTER.encodedSizeWithTag(10, play_url(music)) + ProtoAdapter.STRING.encodedSizeWithTag(11, schema_url(music)) + ProtoAdapter.INT32.encodedSizeWithTag(12, source_platform(music)) + ProtoAdapter.INT32.encodedSizeWithTag(13, start_time(music)) + ProtoAdapter.INT32.encodedSizeWithTag(14, end_time(music)) + ProtoAdapter.INT32.encodedSizeWithTag(15, duration(music)) + ProtoAdapter.STRING.encodedSizeWithTag(16, extra(music)) + ProtoAdapter.INT32.encodedSizeWithTag(17, user_count(music)) + Position.ADAPTER.asRepeated().encodedSizeWithTag(18, position(music)) + ShareInfo.ADAPTER.encodedSizeWithTag(19, share_info(music)) + ProtoAdapter.INT32.encodedSizeWithTag(20, collect_stat(music)) + ProtoAdapter.INT32.encodedSizeWithTag(21, status(music)) + ProtoAdapter.STRING.encodedSizeWithTag(22, offline_desc(music)) + UrlModel.ADAPTER.encodedSizeWithTag(23, effects_data(music)) + ProtoAdapter.STRING.encodedSizeWithTag(24, owner_id(music)) + ProtoAdapter.STRING.encodedSizeWithTag(25, owner_nickname(music)) + ProtoAdapter.STRING.encodedSizeWithTag(26, use_count_desc(music)) + UrlModel.ADAPTER.encodedSizeWithTag(27, audio_track(music)) + UrlModel.ADAPTER.encodedSizeWithTag(28, bodydance_url(music)) + Challenge.ADAPTER.encodedSizeWithTag(29, bodydance_challenge(music)) + ProtoAdapter.BOOL.encodedSizeWithTag(30, is_original(music)) + Challenge.ADAPTER.encodedSizeWithTag(31, challenge(music)) + ProtoAdapter.INT32.encodedSizeWithTag(32, billboard_rank(music)) + ProtoAdapter.STRING.encodedSizeWithTag(33, mid(music)) + UrlModel.ADAPTER.encodedSizeWithTag(34, bodydance_challenge_id(music)) + ProtoAdapter.INT64.encodedSizeWithTag(35, binded_challenge_id(music)) + ProtoAdapter.BOOL.encodedSizeWithTag(36, redirect(music)) + ProtoAdapter.BOOL.encodedSizeWithTag(37, is_restricted(music)) + ProtoAdapter.BOOL.encodedSizeWithTag(38, author_deleted(music)) + ProtoAdapter.BOOL.encodedSizeWithTag(39, is_del_video(music)) + ProtoAdapter.BOOL.encodedSizeWithTag(40, is_video_self_see(music)) + ProtoAdapter.STRING.encodedSizeWithTag(41, owner_handle(music)) + Position.ADAPTER.asRepeated().encodedSizeWithTag(42, author_position(music)) + ProtoAdapter.BOOL.encodedSizeWithTag(43, prevent_download(music)) + ProtoAdapter.INT32.encodedSizeWithTag(44, music_billboard_type(music)) + BillboardWeeklyInfo.ADAPTER.encodedSizeWithTag(45, music_billboard_weekly_info(music)) + CategoryCoverStruct.ADAPTER.encodedSizeWithTag(46, category_cover_info(music)) + ProtoAdapter.BOOL.encodedSizeWithTag(47, is_only_owner_use(music)) + ProtoAdapter.BOOL.encodedSizeWithTag(48, is_video_not_recommend(music)) + UrlModel.ADAPTER.encodedSizeWithTag(49, strong_beat_url(music)) + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(50, unshelve_countries(music)) + ProtoAdapter.INT32.encodedSizeWithTag(51, prevent_item_download_status(music)) + ExternalMusicInfo.ADAPTER.asRepeated().encodedSizeWithTag(52, external_song_info(music)) + ProtoAdapter.STRING.encodedSizeWithTag(53, sec_uid(music)) + ProtoAdapter.INT32.encodedSizeWithTag(54, lyric_type(music)) + ProtoAdapter.STRING.encodedSizeWithTag(55, lyric_url(music)) + UrlModel.ADAPTER.encodedSizeWithTag(56, avatar_thumb(music)) + UrlModel.ADAPTER.encodedSizeWithTag(57, avatar_medium(music)) + UrlModel.ADAPTER.encodedSizeWithTag(58, avatar_large(music)) + ProtoAdapter.DOUBLE.encodedSizeWithTag(59, preview_start_time(music)) + ProtoAdapter.DOUBLE.encodedSizeWithTag(60, preview_end_time(music)) + ProtoAdapter.INT64.encodedSizeWithTag(61, cluster_id(music)) + ProtoAdapter.BOOL.encodedSizeWithTag(62, mute_share(music)) + ProtoAdapter.BOOL.encodedSizeWithTag(63, is_author_artist(music)) + ProtoAdapter.BOOL.encodedSizeWithTag(64, is_pgc(music)) + MatchedPGCSoundInfo.ADAPTER.encodedSizeWithTag(65, matched_pgc_sound(music)) + MatchedSongStruct.ADAPTER.encodedSizeWithTag(66, matched_song(music)) + MusicAnchorStruct.ADAPTER.encodedSizeWithTag(67, music_anchor(music)) + ProtoAdapter.INT32.encodedSizeWithTag(68, audition_duration(music)) + ProtoAdapter.INT32.encodedSizeWithTag(69, shoot_duration(music)) + ProtoAdapter.INT32.encodedSizeWithTag(70, video_duration(music)) + SongStruct.ADAPTER.encodedSizeWithTag(99, song(music)) + User.ADAPTER.asRepeated().encodedSizeWithTag(100, artist_user_infos(music)) + ProtoAdapter.STRING.encodedSizeWithTag(101, music_title(music));
    }

    /**
     * Writes every field in ascending tag order through the same accessors that encodedSize uses.
     * Wire's encodeWithTag writes nothing for a null value, so unset scalar and message fields
     * produce no bytes. Repeated adapters write one tagged entry per list element, and none for an
     * empty list.
     */
    @Override
    public void encode(ProtoWriter protoWriter, Music music) throws IOException {
        // When PatchProxy reports the call as supported, this method writes nothing at all.
        if (PatchProxy.proxy(new Object[]{protoWriter, music}, this, changeQuickRedirect, false, 32409).isSupported) {
            return;
        }
        ProtoAdapter.INT64.encodeWithTag(protoWriter, 1, id(music));
        // Tag 2 here and tag 33 below both read music.mid, so a non-null mid reaches the output
        // twice.
        ProtoAdapter.STRING.encodeWithTag(protoWriter, 2, id_str(music));
        ProtoAdapter.STRING.encodeWithTag(protoWriter, 3, title(music));
        ProtoAdapter.STRING.encodeWithTag(protoWriter, 4, author(music));
        ProtoAdapter.STRING.encodeWithTag(protoWriter, 5, album(music));
        UrlModel.ADAPTER.encodeWithTag(protoWriter, 6, cover_hd(music));
        UrlModel.ADAPTER.encodeWithTag(protoWriter, 7, cover_large(music));
        UrlModel.ADAPTER.encodeWithTag(protoWriter, 8, cover_medium(music));
        UrlModel.ADAPTER.encodeWithTag(protoWriter, 9, cover_thumb(music));
        UrlModel.ADAPTER.encodeWithTag(protoWriter, 10, play_url(music));
        ProtoAdapter.STRING.encodeWithTag(protoWriter, 11, schema_url(music));
        ProtoAdapter.INT32.encodeWithTag(protoWriter, 12, source_platform(music));
        ProtoAdapter.INT32.encodeWithTag(protoWriter, 13, start_time(music));
        ProtoAdapter.INT32.encodeWithTag(protoWriter, 14, end_time(music));
        ProtoAdapter.INT32.encodeWithTag(protoWriter, 15, duration(music));
        ProtoAdapter.STRING.encodeWithTag(protoWriter, 16, extra(music));
        // user_count is an INT32 varint; for example, 1000 users at tag 17 costs 2 key bytes plus
        // 2 value bytes.
        ProtoAdapter.INT32.encodeWithTag(protoWriter, 17, user_count(music));
        // asRepeated writes each Position as its own tag-18 field. This matches decode, which
        // appends one element per tag.
        Position.ADAPTER.asRepeated().encodeWithTag(protoWriter, 18, position(music));
        ShareInfo.ADAPTER.encodeWithTag(protoWriter, 19, share_info(music));
        ProtoAdapter.INT32.encodeWithTag(protoWriter, 20, collect_stat(music));
        ProtoAdapter.INT32.encodeWithTag(protoWriter, 21, status(music));
        ProtoAdapter.STRING.encodeWithTag(protoWriter, 22, offline_desc(music));
        UrlModel.ADAPTER.encodeWithTag(protoWriter, 23, effects_data(music));
        ProtoAdapter.STRING.encodeWithTag(protoWriter, 24, owner_id(music));
        ProtoAdapter.STRING.encodeWithTag(protoWriter, 25, owner_nickname(music));
        ProtoAdapter.STRING.encodeWithTag(protoWriter, 26, use_count_desc(music));
        UrlModel.ADAPTER.encodeWithTag(protoWriter, 27, audio_track(music));
        UrlModel.ADAPTER.encodeWithTag(protoWriter, 28, bodydance_url(music));
        Challenge.ADAPTER.encodeWithTag(protoWriter, 29, bodydance_challenge(music));
        ProtoAdapter.BOOL.encodeWithTag(protoWriter, 30, is_original(music));
        Challenge.ADAPTER.encodeWithTag(protoWriter, 31, challenge(music));
        ProtoAdapter.INT32.encodeWithTag(protoWriter, 32, billboard_rank(music));
        ProtoAdapter.STRING.encodeWithTag(protoWriter, 33, mid(music));
        UrlModel.ADAPTER.encodeWithTag(protoWriter, 34, bodydance_challenge_id(music));
        // binded_challenge_id, id and cluster_id are the three tags written with INT64.
        ProtoAdapter.INT64.encodeWithTag(protoWriter, 35, binded_challenge_id(music));
        ProtoAdapter.BOOL.encodeWithTag(protoWriter, 36, redirect(music));
        ProtoAdapter.BOOL.encodeWithTag(protoWriter, 37, is_restricted(music));
        ProtoAdapter.BOOL.encodeWithTag(protoWriter, 38, author_deleted(music));
        ProtoAdapter.BOOL.encodeWithTag(protoWriter, 39, is_del_video(music));
        ProtoAdapter.BOOL.encodeWithTag(protoWriter, 40, is_video_self_see(music));
        ProtoAdapter.STRING.encodeWithTag(protoWriter, 41, owner_handle(music));
        Position.ADAPTER.asRepeated().encodeWithTag(protoWriter, 42, author_position(music));
        ProtoAdapter.BOOL.encodeWithTag(protoWriter, 43, prevent_download(music));
        ProtoAdapter.INT32.encodeWithTag(protoWriter, 44, music_billboard_type(music));
        BillboardWeeklyInfo.ADAPTER.encodeWithTag(protoWriter, 45, music_billboard_weekly_info(music));
        CategoryCoverStruct.ADAPTER.encodeWithTag(protoWriter, 46, category_cover_info(music));
        ProtoAdapter.BOOL.encodeWithTag(protoWriter, 47, is_only_owner_use(music));
        ProtoAdapter.BOOL.encodeWithTag(protoWriter, 48, is_video_not_recommend(music));
        UrlModel.ADAPTER.encodeWithTag(protoWriter, 49, strong_beat_url(music));
        // Each country string becomes a separate tag-50 entry.
        ProtoAdapter.STRING.asRepeated().encodeWithTag(protoWriter, 50, unshelve_countries(music));
        ProtoAdapter.INT32.encodeWithTag(protoWriter, 51, prevent_item_download_status(music));
        ExternalMusicInfo.ADAPTER.asRepeated().encodeWithTag(protoWriter, 52, external_song_info(music));
        ProtoAdapter.STRING.encodeWithTag(protoWriter, 53, sec_uid(music));
        ProtoAdapter.INT32.encodeWithTag(protoWriter, 54, lyric_type(music));
        ProtoAdapter.STRING.encodeWithTag(protoWriter, 55, lyric_url(music));
        UrlModel.ADAPTER.encodeWithTag(protoWriter, 56, avatar_thumb(music));
        UrlModel.ADAPTER.encodeWithTag(protoWriter, 57, avatar_medium(music));
        UrlModel.ADAPTER.encodeWithTag(protoWriter, 58, avatar_large(music));
        // DOUBLE writes a fixed eight-byte value after its key, whatever the number is.
        ProtoAdapter.DOUBLE.encodeWithTag(protoWriter, 59, preview_start_time(music));
        ProtoAdapter.DOUBLE.encodeWithTag(protoWriter, 60, preview_end_time(music));
        ProtoAdapter.INT64.encodeWithTag(protoWriter, 61, cluster_id(music));
        ProtoAdapter.BOOL.encodeWithTag(protoWriter, 62, mute_share(music));
        ProtoAdapter.BOOL.encodeWithTag(protoWriter, 63, is_author_artist(music));
        ProtoAdapter.BOOL.encodeWithTag(protoWriter, 64, is_pgc(music));
        MatchedPGCSoundInfo.ADAPTER.encodeWithTag(protoWriter, 65, matched_pgc_sound(music));
        MatchedSongStruct.ADAPTER.encodeWithTag(protoWriter, 66, matched_song(music));
        MusicAnchorStruct.ADAPTER.encodeWithTag(protoWriter, 67, music_anchor(music));
        ProtoAdapter.INT32.encodeWithTag(protoWriter, 68, audition_duration(music));
        ProtoAdapter.INT32.encodeWithTag(protoWriter, 69, shoot_duration(music));
        ProtoAdapter.INT32.encodeWithTag(protoWriter, 70, video_duration(music));
        // No tag from 71 to 98 is written by this adapter.
        SongStruct.ADAPTER.encodeWithTag(protoWriter, 99, song(music));
        User.ADAPTER.asRepeated().encodeWithTag(protoWriter, 100, artist_user_infos(music));
        ProtoAdapter.STRING.encodeWithTag(protoWriter, 101, music_title(music));
    }

    /**
     * Reads one Music message. Tags are read in whatever order they arrive and dispatched to a
     * builder, and the loop ends when the reader reports the end of the message. Singular fields
     * keep the last value read, repeated fields collect every occurrence in order, and unknown
     * tags are skipped.
     */
    @Override
    public Music decode(ProtoReader protoReader) throws IOException {
        // A supported proxy result is returned without consuming anything from the reader.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{protoReader}, this, changeQuickRedirect, false, 32406);
        if (result.isSupported) {
            return (Music) result.result;
        }
        // A fresh builder is made per call, so two decode calls never share field values.
        ProtoBuilder protoBuilder = new ProtoBuilder();
        // beginMessage returns a token that must be passed to endMessage once the loop sees the
        // end. Together the pair limits reading to this message's bytes.
        long beginMessage = protoReader.beginMessage();
        while (true) {
            // nextTag returns -1 when this message's bytes are used up.
            int nextTag = protoReader.nextTag();
            if (nextTag == -1) {
                // endMessage closes the scope opened above, and only then is the builder turned
                // into a Music.
                protoReader.endMessage(beginMessage);
                return protoBuilder.build();
            }
            // Each case decodes the value with the adapter matching the field's type and stores
            // it. For a duplicate singular tag, such as two tag-3 titles "a" then "b", the result
            // is title "b" because the setter overwrites.
            switch (nextTag) {
                case 1:
                    // INT64 decoding yields a Long, which setId stores.
                    protoBuilder.setId(ProtoAdapter.INT64.decode(protoReader));
                    break;
                case 2:
                    protoBuilder.setIdStr(ProtoAdapter.STRING.decode(protoReader));
                    break;
                case 3:
                    protoBuilder.setTitle(ProtoAdapter.STRING.decode(protoReader));
                    break;
                case 4:
                    protoBuilder.setAuthor(ProtoAdapter.STRING.decode(protoReader));
                    break;
                case 5:
                    protoBuilder.setAlbum(ProtoAdapter.STRING.decode(protoReader));
                    break;
                case 6:
                    protoBuilder.setCoverHd(UrlModel.ADAPTER.decode(protoReader));
                    break;
                case 7:
                    protoBuilder.setCoverLarge(UrlModel.ADAPTER.decode(protoReader));
                    break;
                case 8:
                    protoBuilder.setCoverMedium(UrlModel.ADAPTER.decode(protoReader));
                    break;
                case 9:
                    protoBuilder.setCoverThumb(UrlModel.ADAPTER.decode(protoReader));
                    break;
                case 10:
                    protoBuilder.setPlayUrl(UrlModel.ADAPTER.decode(protoReader));
                    break;
                case 11:
                    protoBuilder.setSchemaUrl(ProtoAdapter.STRING.decode(protoReader));
                    break;
                case 12:
                    protoBuilder.setSourcePlatform(ProtoAdapter.INT32.decode(protoReader));
                    break;
                case 13:
                    protoBuilder.setStartTime(ProtoAdapter.INT32.decode(protoReader));
                    break;
                case 14:
                    protoBuilder.setEndTime(ProtoAdapter.INT32.decode(protoReader));
                    break;
                case 15:
                    protoBuilder.setDuration(ProtoAdapter.INT32.decode(protoReader));
                    break;
                case 16:
                    protoBuilder.setExtra(ProtoAdapter.STRING.decode(protoReader));
                    break;
                case 17:
                    protoBuilder.setUserCount(ProtoAdapter.INT32.decode(protoReader));
                    break;
                case 18:
                    // This is a repeated tag, so it appends rather than sets; three tag-18 entries
                    // give a three-element position list in wire order.
                    protoBuilder.position.add(Position.ADAPTER.decode(protoReader));
                    break;
                case 19:
                    protoBuilder.setShareInfo(ShareInfo.ADAPTER.decode(protoReader));
                    break;
                case 20:
                    protoBuilder.setCollectStat(ProtoAdapter.INT32.decode(protoReader));
                    break;
                case 21:
                    protoBuilder.setStatus(ProtoAdapter.INT32.decode(protoReader));
                    break;
                case 22:
                    protoBuilder.setOfflineDesc(ProtoAdapter.STRING.decode(protoReader));
                    break;
                case 23:
                    protoBuilder.setEffectsData(UrlModel.ADAPTER.decode(protoReader));
                    break;
                case 24:
                    protoBuilder.setOwnerId(ProtoAdapter.STRING.decode(protoReader));
                    break;
                case 25:
                    protoBuilder.setOwnerNickname(ProtoAdapter.STRING.decode(protoReader));
                    break;
                case 26:
                    protoBuilder.setUseCountDesc(ProtoAdapter.STRING.decode(protoReader));
                    break;
                case 27:
                    protoBuilder.setAudioTrack(UrlModel.ADAPTER.decode(protoReader));
                    break;
                case 28:
                    protoBuilder.setBodydanceUrl(UrlModel.ADAPTER.decode(protoReader));
                    break;
                case 29:
                    protoBuilder.setBodydanceChallenge(Challenge.ADAPTER.decode(protoReader));
                    break;
                case 30:
                    protoBuilder.setIsOriginal(ProtoAdapter.BOOL.decode(protoReader));
                    break;
                case 31:
                    protoBuilder.setChallenge(Challenge.ADAPTER.decode(protoReader));
                    break;
                case 32:
                    protoBuilder.setBillboardRank(ProtoAdapter.INT32.decode(protoReader));
                    break;
                case 33:
                    protoBuilder.setMid(ProtoAdapter.STRING.decode(protoReader));
                    break;
                case 34:
                    protoBuilder.setBodydanceChallengeId(UrlModel.ADAPTER.decode(protoReader));
                    break;
                case 35:
                    protoBuilder.setBindedChallengeId(ProtoAdapter.INT64.decode(protoReader));
                    break;
                case 36:
                    protoBuilder.setRedirect(ProtoAdapter.BOOL.decode(protoReader));
                    break;
                case 37:
                    protoBuilder.setIsRestricted(ProtoAdapter.BOOL.decode(protoReader));
                    break;
                case 38:
                    protoBuilder.setAuthorDeleted(ProtoAdapter.BOOL.decode(protoReader));
                    break;
                case 39:
                    protoBuilder.setIsDelVideo(ProtoAdapter.BOOL.decode(protoReader));
                    break;
                case 40:
                    protoBuilder.setIsVideoSelfSee(ProtoAdapter.BOOL.decode(protoReader));
                    break;
                case 41:
                    protoBuilder.setOwnerHandle(ProtoAdapter.STRING.decode(protoReader));
                    break;
                case 42:
                    protoBuilder.author_position.add(Position.ADAPTER.decode(protoReader));
                    break;
                case 43:
                    protoBuilder.setPreventDownload(ProtoAdapter.BOOL.decode(protoReader));
                    break;
                case 44:
                    protoBuilder.setMusicBillboardType(ProtoAdapter.INT32.decode(protoReader));
                    break;
                case 45:
                    protoBuilder.setMusicBillboardWeeklyInfo(BillboardWeeklyInfo.ADAPTER.decode(protoReader));
                    break;
                case 46:
                    protoBuilder.setCategoryCoverInfo(CategoryCoverStruct.ADAPTER.decode(protoReader));
                    break;
                case 47:
                    protoBuilder.setIsOnlyOwnerUse(ProtoAdapter.BOOL.decode(protoReader));
                    break;
                case 48:
                    protoBuilder.setIsVideoNotRecommend(ProtoAdapter.BOOL.decode(protoReader));
                    break;
                case 49:
                    protoBuilder.setStrongBeatUrl(UrlModel.ADAPTER.decode(protoReader));
                    break;
                case 50:
                    // Strings for tag 50 accumulate the same way, one per occurrence.
                    protoBuilder.unshelve_countries.add(ProtoAdapter.STRING.decode(protoReader));
                    break;
                case 51:
                    protoBuilder.setPreventItemDownloadStatus(ProtoAdapter.INT32.decode(protoReader));
                    break;
                case 52:
                    // Tag 52 appends one ExternalMusicInfo per occurrence.
                    protoBuilder.external_song_info.add(ExternalMusicInfo.ADAPTER.decode(protoReader));
                    break;
                case 53:
                    protoBuilder.setSecUid(ProtoAdapter.STRING.decode(protoReader));
                    break;
                case 54:
                    protoBuilder.setLyricType(ProtoAdapter.INT32.decode(protoReader));
                    break;
                case 55:
                    protoBuilder.setLyricUrl(ProtoAdapter.STRING.decode(protoReader));
                    break;
                case 56:
                    protoBuilder.setAvatarThumb(UrlModel.ADAPTER.decode(protoReader));
                    break;
                case 57:
                    protoBuilder.setAvatarMedium(UrlModel.ADAPTER.decode(protoReader));
                    break;
                case 58:
                    protoBuilder.setAvatarLarge(UrlModel.ADAPTER.decode(protoReader));
                    break;
                case 59:
                    protoBuilder.setPreviewStartTime(ProtoAdapter.DOUBLE.decode(protoReader));
                    break;
                case 60:
                    protoBuilder.setPreviewEndTime(ProtoAdapter.DOUBLE.decode(protoReader));
                    break;
                case 61:
                    protoBuilder.setClusterId(ProtoAdapter.INT64.decode(protoReader));
                    break;
                case 62:
                    protoBuilder.setMuteShare(ProtoAdapter.BOOL.decode(protoReader));
                    break;
                case 63:
                    protoBuilder.setIsAuthorArtist(ProtoAdapter.BOOL.decode(protoReader));
                    break;
                case 64:
                    protoBuilder.setIsPgc(ProtoAdapter.BOOL.decode(protoReader));
                    break;
                case 65:
                    protoBuilder.setMatchedPgcSound(MatchedPGCSoundInfo.ADAPTER.decode(protoReader));
                    break;
                case 66:
                    protoBuilder.setMatchedSong(MatchedSongStruct.ADAPTER.decode(protoReader));
                    break;
                case 67:
                    protoBuilder.setMusicAnchor(MusicAnchorStruct.ADAPTER.decode(protoReader));
                    break;
                case 68:
                    protoBuilder.setAuditionDuration(ProtoAdapter.INT32.decode(protoReader));
                    break;
                case 69:
                    protoBuilder.setShootDuration(ProtoAdapter.INT32.decode(protoReader));
                    break;
                case 70:
                    protoBuilder.setVideoDuration(ProtoAdapter.INT32.decode(protoReader));
                    break;
                // Tags 99 to 101 are handled in a nested switch, with the same effect as listing
                // them as further cases above.
                default:
                    switch (nextTag) {
                        case 99:
                            // Tag 99 is a singular message, so a second occurrence replaces the
                            // first.
                            protoBuilder.setSong(SongStruct.ADAPTER.decode(protoReader));
                            break;
                        case 100:
                            // Tag 100 appends one User per occurrence.
                            protoBuilder.artist_user_infos.add(User.ADAPTER.decode(protoReader));
                            break;
                        case 101:
                            protoBuilder.setMusicTitle(ProtoAdapter.STRING.decode(protoReader));
                            break;
                        // Any other tag, including 71 to 98, is skipped and its value discarded.
                        // It is not kept on the Music, so it is lost if this Music is encoded
                        // again.
                        default:
                            protoReader.skip();
                            break;
                    }
            }
        }
    }
}
