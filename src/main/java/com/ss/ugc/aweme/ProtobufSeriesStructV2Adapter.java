/*
 * Converts SeriesStructV2 objects to and from the protobuf wire format using the Wire library,
 * giving the ten fields tags 1 to 10. The accessor methods read each field of the object.
 * encodedSize and encode pass those values to the matching string adapter or to the ADAPTER
 * constant of each nested type, such as the cover URL, author or share info. decode reads tags
 * from the stream into a SeriesStructV2Builder and calls build once the message ends.
 */
package com.ss.ugc.aweme;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

public final class ProtobufSeriesStructV2Adapter
    extends ProtoAdapter<SeriesStructV2> {
  /**
   * LENGTH_DELIMITED means a SeriesStructV2 nested in another message is written as a length
   * prefix followed by its bytes.
   */
  public ProtobufSeriesStructV2Adapter() {
    super(FieldEncoding.LENGTH_DELIMITED, SeriesStructV2.class);
  }

  /**
   * Each of these accessors returns one field of the object as it stands, and both encodedSize and
   * encode read fields only through them.
   */
  public String series_id(SeriesStructV2 obj) {
    return obj.seriesId;
  }

  public String series_name(SeriesStructV2 obj) {
    return obj.seriesName;
  }

  public com.ss.android.ugc.aweme.base.model.UrlModel cover_url(SeriesStructV2 obj) {
    return obj.coverUrl;
  }

  public com.ss.android.ugc.aweme.base.model.UrlModel icon_url(SeriesStructV2 obj) {
    return obj.iconUrl;
  }

  public SeriesStatusStruct status(SeriesStructV2 obj) {
    return obj.status;
  }

  public SeriesStatsStruct stats(SeriesStructV2 obj) {
    return obj.stats;
  }

  public String desc(SeriesStructV2 obj) {
    return obj.desc;
  }

  public com.ss.android.ugc.aweme.profile.model.User author(SeriesStructV2 obj) {
    return obj.author;
  }

  public String extra(SeriesStructV2 obj) {
    return obj.extra;
  }

  public com.ss.android.ugc.aweme.base.share.ShareInfo share_info(SeriesStructV2 obj) {
    return obj.shareInfo;
  }

  /**
   * Sums the tagged size of each field, and in Wire a null value adds 0 bytes, so unset fields
   * cost nothing. The total must match exactly what encode writes, because Wire uses it as the
   * length prefix when this message is nested. A field added to one method must therefore be added
   * to the other with the same tag and adapter.
   */
  @Override
  public int encodedSize(SeriesStructV2 value) {
    return (STRING.encodedSizeWithTag(1, series_id(value)))
      + (STRING.encodedSizeWithTag(2, series_name(value)))
      + (com.ss.android.ugc.aweme.base.model.UrlModel.ADAPTER.encodedSizeWithTag(3, cover_url(value)))
      + (com.ss.android.ugc.aweme.base.model.UrlModel.ADAPTER.encodedSizeWithTag(4, icon_url(value)))
      + (SeriesStatusStruct.ADAPTER.encodedSizeWithTag(5, status(value)))
      + (SeriesStatsStruct.ADAPTER.encodedSizeWithTag(6, stats(value)))
      + (STRING.encodedSizeWithTag(7, desc(value)))
      + (com.ss.android.ugc.aweme.profile.model.User.ADAPTER.encodedSizeWithTag(8, author(value)))
      + (STRING.encodedSizeWithTag(9, extra(value)))
      + (com.ss.android.ugc.aweme.base.share.ShareInfo.ADAPTER.encodedSizeWithTag(10, share_info(value)))
    ;
  }

  @Override
  public void encode(ProtoWriter writer, SeriesStructV2 value) throws IOException {
    // Fields are written in tag order, and encodeWithTag writes nothing for a null value, so
    // absent fields never appear on the wire.
    STRING.encodeWithTag(writer, 1, series_id(value));
    STRING.encodeWithTag(writer, 2, series_name(value));
    com.ss.android.ugc.aweme.base.model.UrlModel.ADAPTER.encodeWithTag(writer, 3, cover_url(value));
    com.ss.android.ugc.aweme.base.model.UrlModel.ADAPTER.encodeWithTag(writer, 4, icon_url(value));
    SeriesStatusStruct.ADAPTER.encodeWithTag(writer, 5, status(value));
    SeriesStatsStruct.ADAPTER.encodeWithTag(writer, 6, stats(value));
    STRING.encodeWithTag(writer, 7, desc(value));
    com.ss.android.ugc.aweme.profile.model.User.ADAPTER.encodeWithTag(writer, 8, author(value));
    STRING.encodeWithTag(writer, 9, extra(value));
    com.ss.android.ugc.aweme.base.share.ShareInfo.ADAPTER.encodeWithTag(writer, 10, share_info(value));
  }

  @Override
  public SeriesStructV2 decode(ProtoReader reader) throws IOException {
    SeriesStructV2Builder builder = new SeriesStructV2Builder();
    // The token from beginMessage marks the bounds of this message and must be passed back to
    // endMessage once every field has been read, so each branch of the loop has to consume exactly
    // one field.
    long token = reader.beginMessage();
    // nextTag returns -1 at the end of the message, so fields are read in whatever order they
    // arrive. If a tag repeats, the later value replaces the earlier one in the builder.
    for (int tag; (tag = reader.nextTag()) != -1;) {
      switch (tag) {
        case 1:  {
          builder.setSeriesId(STRING.decode(reader));
          break;
        }
        case 2:  {
          builder.setSeriesName(STRING.decode(reader));
          break;
        }
        case 3:  {
          builder.setCoverUrl(com.ss.android.ugc.aweme.base.model.UrlModel.ADAPTER.decode(reader));
          break;
        }
        case 4:  {
          builder.setIconUrl(com.ss.android.ugc.aweme.base.model.UrlModel.ADAPTER.decode(reader));
          break;
        }
        case 5:  {
          builder.setStatus(SeriesStatusStruct.ADAPTER.decode(reader));
          break;
        }
        case 6:  {
          builder.setStats(SeriesStatsStruct.ADAPTER.decode(reader));
          break;
        }
        case 7:  {
          builder.setDesc(STRING.decode(reader));
          break;
        }
        case 8:  {
          builder.setAuthor(com.ss.android.ugc.aweme.profile.model.User.ADAPTER.decode(reader));
          break;
        }
        case 9:  {
          builder.setExtra(STRING.decode(reader));
          break;
        }
        case 10:  {
          builder.setShareInfo(com.ss.android.ugc.aweme.base.share.ShareInfo.ADAPTER.decode(reader));
          break;
        }
        default:  {
          // Tags other than 1 to 10 are skipped and not stored anywhere, so encoding a decoded
          // object never writes them back.
          reader.skip();
          break;
        }
      }
    }
    reader.endMessage(token);
    return builder.build();
  }

  /**
   * Collects decoded values in mutable public fields, and each setter returns the builder itself
   * so calls can be chained.
   */
  public static final class SeriesStructV2Builder {
    public String seriesId;
    public String seriesName;
    public com.ss.android.ugc.aweme.base.model.UrlModel coverUrl;
    public com.ss.android.ugc.aweme.base.model.UrlModel iconUrl;
    public SeriesStatusStruct status;
    public SeriesStatsStruct stats;
    public String desc;
    public com.ss.android.ugc.aweme.profile.model.User author;
    public String extra;
    public com.ss.android.ugc.aweme.base.share.ShareInfo shareInfo;

    public SeriesStructV2Builder setSeriesId(String seriesId) {
      this.seriesId = seriesId;
      return this;
    }

    public SeriesStructV2Builder setSeriesName(String seriesName) {
      this.seriesName = seriesName;
      return this;
    }

    public SeriesStructV2Builder setCoverUrl(com.ss.android.ugc.aweme.base.model.UrlModel coverUrl) {
      this.coverUrl = coverUrl;
      return this;
    }

    public SeriesStructV2Builder setIconUrl(com.ss.android.ugc.aweme.base.model.UrlModel iconUrl) {
      this.iconUrl = iconUrl;
      return this;
    }

    public SeriesStructV2Builder setStatus(SeriesStatusStruct status) {
      this.status = status;
      return this;
    }

    public SeriesStructV2Builder setStats(SeriesStatsStruct stats) {
      this.stats = stats;
      return this;
    }

    public SeriesStructV2Builder setDesc(String desc) {
      this.desc = desc;
      return this;
    }

    public SeriesStructV2Builder setAuthor(com.ss.android.ugc.aweme.profile.model.User author) {
      this.author = author;
      return this;
    }

    public SeriesStructV2Builder setExtra(String extra) {
      this.extra = extra;
      return this;
    }

    public SeriesStructV2Builder setShareInfo(com.ss.android.ugc.aweme.base.share.ShareInfo shareInfo) {
      this.shareInfo = shareInfo;
      return this;
    }

    /**
     * Copies only the fields that were set to a non-null value. A field missing from the input
     * keeps whatever value the SeriesStructV2 constructor gives it rather than being overwritten
     * with null.
     */
    public SeriesStructV2 build() {
      SeriesStructV2 obj = new SeriesStructV2();
      if (seriesId != null) {
        obj.seriesId = seriesId;
      }
      if (seriesName != null) {
        obj.seriesName = seriesName;
      }
      if (coverUrl != null) {
        obj.coverUrl = coverUrl;
      }
      if (iconUrl != null) {
        obj.iconUrl = iconUrl;
      }
      if (status != null) {
        obj.status = status;
      }
      if (stats != null) {
        obj.stats = stats;
      }
      if (desc != null) {
        obj.desc = desc;
      }
      if (author != null) {
        obj.author = author;
      }
      if (extra != null) {
        obj.extra = extra;
      }
      if (shareInfo != null) {
        obj.shareInfo = shareInfo;
      }
      return obj;
    }
  }
}
