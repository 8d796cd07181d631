/*
 * Converts MicroAppInfo objects to and from a protobuf message with twelve tagged fields, using
 * Wire's reader and writer. encodedSize and encode read each field through the accessor methods
 * below and handle tags in order 1 to 12, with tag 11 handed to MiniAppCard.ADAPTER. decode fills
 * a ProtoBuilder tag by tag and then builds the object. The three overriding methods, the three
 * Integer accessors and ProtoBuilder.build first ask PatchProxy; when it reports the call
 * supported, they return its result and skip their own body. The tag numbers in encodedSize,
 * encode and decode must stay in step, or data written by one will be misread by another.
 */
package com.ss.android.ugc.aweme.miniapp_api.model;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.ss.android.ugc.aweme.model.MiniAppCard;

import java.io.IOException;

public final class ProtobufMicroAppStructV2Adapter extends ProtoAdapter<MicroAppInfo> {
  /**
   * LENGTH_DELIMITED means that when this message is nested inside another, it is written as a
   * length-prefixed field.
   */
  public ProtobufMicroAppStructV2Adapter() {
    super(FieldEncoding.LENGTH_DELIMITED, MicroAppInfo.class);
  }

  @Override
  public int encodedSize(MicroAppInfo value) {
    // The number passed to PatchProxy is a fixed id for this method; each proxied method in this
    // file passes a different one.
    PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 32309);
    if(result.isSupported) {
      return (Integer) result.result;
    }

    // Wire's encodedSizeWithTag counts zero bytes for a null value, so a missing string or card
    // adds nothing. The sum must cover exactly the tags that encode writes.
    return STRING.encodedSizeWithTag(1, app_id(value))
         + STRING.encodedSizeWithTag(2, app_name(value))
         + STRING.encodedSizeWithTag(3, icon(value))
         + INT32.encodedSizeWithTag(4, orientation(value))
         + STRING.encodedSizeWithTag(5, schema(value))
         + INT32.encodedSizeWithTag(6, state(value))
         + STRING.encodedSizeWithTag(7, summary(value))
         + INT32.encodedSizeWithTag(8, type(value))
         + STRING.encodedSizeWithTag(9, description(value))
         + STRING.encodedSizeWithTag(10, title(value))
         + MiniAppCard.ADAPTER.encodedSizeWithTag(11, card(value))
         + STRING.encodedSizeWithTag(12, web_url(value));
  }

  @Override
  public void encode(ProtoWriter writer, MicroAppInfo value) throws IOException {
    // When the proxy handles encoding, nothing is written here.
    if(PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 32310).isSupported) {
      return;
    }

    // Fields are written in ascending tag order, matching encodedSize; Wire skips a null value and
    // writes no tag for it.
    STRING.encodeWithTag(writer, 1, app_id(value));
    STRING.encodeWithTag(writer, 2, app_name(value));
    STRING.encodeWithTag(writer, 3, icon(value));
    INT32.encodeWithTag(writer, 4, orientation(value));
    STRING.encodeWithTag(writer, 5, schema(value));
    INT32.encodeWithTag(writer, 6, state(value));
    STRING.encodeWithTag(writer, 7, summary(value));
    INT32.encodeWithTag(writer, 8, type(value));
    STRING.encodeWithTag(writer, 9, description(value));
    STRING.encodeWithTag(writer, 10, title(value));
    MiniAppCard.ADAPTER.encodeWithTag(writer, 11, card(value));
    STRING.encodeWithTag(writer, 12, web_url(value));
  }

  @Override
  public MicroAppInfo decode(ProtoReader reader) throws IOException {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 32313);
    if(result.isSupported) {
      return (MicroAppInfo) result.result;
    }

    ProtoBuilder builder = new ProtoBuilder();
    // The token from beginMessage must be passed to endMessage to close this message's bounds on
    // the reader.
    long token = reader.beginMessage();

    // nextTag returns -1 at the end of the message; a tag seen twice overwrites the earlier value
    // in the builder.
    for (int tag; (tag = reader.nextTag()) != -1; ) {
      switch (tag) {
        case 1 : builder.app_id(STRING.decode(reader)); break;
        case 2 : builder.app_name(STRING.decode(reader)); break;
        case 3 : builder.icon(STRING.decode(reader)); break;
        case 4 : builder.orientation(INT32.decode(reader)); break;
        case 5 : builder.schema(STRING.decode(reader)); break;
        case 6 : builder.state(INT32.decode(reader)); break;
        case 7 : builder.summary(STRING.decode(reader)); break;
        case 8 : builder.type(INT32.decode(reader)); break;
        case 9 : builder.description(STRING.decode(reader)); break;
        case 10 : builder.title(STRING.decode(reader)); break;
        case 11 : builder.card(MiniAppCard.ADAPTER.decode(reader)); break;
        case 12 : builder.web_url(STRING.decode(reader)); break;
        // Unknown tags are skipped, so a message carrying extra fields still decodes.
        default : reader.skip(); break;
      }
    }

    reader.endMessage(token);
    // Example: for input holding only tags 1 and 12, only app_id and web_url are set on the
    // builder, and build leaves every other MicroAppInfo field as its constructor set it.
    return builder.build();
  }

  /**
   * These accessors map proto field names onto MicroAppInfo fields, and several names differ, such
   * as app_name to name and description to desc.
   */
  public String app_id(MicroAppInfo value) {
    return value.appId;
  }
  public String app_name(MicroAppInfo value) {
    return value.name;
  }

  public String icon(MicroAppInfo value) {
    return value.icon;
  }
  /**
   * Returns a boxed Integer to suit the INT32 adapter, and consults PatchProxy first, as state and
   * type do.
   */
  public Integer orientation(MicroAppInfo value) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 32311);
    if(result.isSupported) {
      return (Integer) result.result;
    }

    return value.orientation;
  }
  public String schema(MicroAppInfo value) {
    return value.schema;
  }
  public Integer state(MicroAppInfo value) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 32314);
    if(result.isSupported) {
      return (Integer) result.result;
    }

    return value.state;
  }

  public String summary(MicroAppInfo value) {
    return value.summary;
  }
  public Integer type(MicroAppInfo value) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 32312);
    if(result.isSupported) {
      return (Integer) result.result;
    }

    return value.type;
  }

  public String description(MicroAppInfo value) {
    return value.desc;
  }
  public String title(MicroAppInfo value) {
    return value.title;
  }
  public MiniAppCard card(MicroAppInfo value) {
    return value.miniAppCard;
  }

  public String web_url(MicroAppInfo value) {
    return value.webUrl;
  }

  /**
   * Collects decoded values; a field stays null when its tag was not read. Each setter returns the
   * builder for chaining.
   */
  public static final class ProtoBuilder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String app_id;
    public String app_name;
    public String icon;
    public Integer orientation;
    public String schema;
    public Integer state;
    public String summary;
    public Integer type;
    public String description;
    public String title;
    public MiniAppCard card;
    public String web_url;

    public ProtoBuilder app_id(String value) {
      this.app_id = value;
      return this;
    }

    public ProtoBuilder app_name(String value) {
      this.app_name = value;
      return this;
    }

    public ProtoBuilder icon(String value) {
      this.icon = value;
      return this;
    }

    public ProtoBuilder orientation(Integer value) {
      this.orientation = value;
      return this;
    }

    public ProtoBuilder schema(String value) {
      this.schema = value;
      return this;
    }

    public ProtoBuilder state(Integer value) {
      this.state = value;
      return this;
    }

    public ProtoBuilder summary(String value) {
      this.summary = value;
      return this;
    }

    public ProtoBuilder type(Integer value) {
      this.type = value;
      return this;
    }

    public ProtoBuilder description(String value) {
      this.description = value;
      return this;
    }

    public ProtoBuilder title(String value) {
      this.title = value;
      return this;
    }

    public ProtoBuilder card(MiniAppCard value) {
      this.card = value;
      return this;
    }

    public ProtoBuilder web_url(String value) {
      this.web_url = value;
      return this;
    }


    /**
     * Copies only non-null builder fields, so tags that were not read leave the new MicroAppInfo's
     * defaults in place instead of overwriting them with null.
     */
    public MicroAppInfo build() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32308);
      if(result.isSupported) {
        return (MicroAppInfo) result.result;
      }

      MicroAppInfo microAppInfo = new MicroAppInfo();

      if(app_id != null) {
        microAppInfo.appId = app_id;
      }
      if(app_name != null) {
        microAppInfo.name = app_name;
      }
      if(icon != null) {
        microAppInfo.icon = icon;
      }
      if(orientation != null) {
        microAppInfo.orientation = orientation;
      }
      if(schema != null) {
        microAppInfo.schema = schema;
      }
      if(state != null) {
        microAppInfo.state = state;
      }
      if(summary != null) {
        microAppInfo.summary = summary;
      }
      if(type != null) {
        microAppInfo.type = type;
      }
      if(description != null) {
        microAppInfo.desc = description;
      }
      if(title != null) {
        microAppInfo.title = title;
      }
      if(card != null) {
        microAppInfo.miniAppCard = card;
      }
      if(web_url != null) {
        microAppInfo.webUrl = web_url;
      }

      return microAppInfo;
    }

  }


  /**
   * Shared static handle passed to every PatchProxy call made by the adapter itself; ProtoBuilder
   * has its own.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
}
