/*
 * Defines a GraphQL subscription that takes one optional string variable, to, and turns each
 * pushed result into immutable value objects. Outgoing, the Variables marshaller writes to
 * alongside queryDocument(); incoming, Data.Mapper reads the single root object and hands it to
 * OnCreateInappMessageForUser.Mapper, which reads eleven fields in FIELDS index order.
 * Data.marshaller walks the same FIELDS arrays in the same order to write an object back out, so
 * the index order ties the reader, the writer and the query selection together. Both value classes
 * cache their hash code and string form in volatile fields after first use.
 */
package com.amazonaws.amplify.generated.graphql;

import bd.ResponseReader;

import com.bumptech.glide.util.Preconditions;
import com.fasterxml.jackson.annotation.OperationVariables;
import com.fasterxml.jackson.databind.introspect.ResponseField;

import gq.ScalarType;

import android.support.v4.media.session.ResponseWriter;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import t6.CustomTypeField;
import t6.InputFieldMarshaller;
import t6.ResponseFieldMarshaller;
import t6.ResponseFieldMapper;
import t6.InputFieldWriter;
import t6.OperationName;
import t6.OperationData;
import t6.ObjectReader;
import t6.Operation;

public final class OnCreateInappMessageForUserSubscription implements Operation {
  /**
   * Shared name instance; name() returns it, so every instance of this operation reports the same
   * object.
   */
  public static final OperationName operationName = new OperationName() {
    @Override
    public String name() {
      return "OnCreateInappMessageForUser";
    }
  };

  public final Variables variables;

  /**
   * The argument goes straight into Variables; null is accepted and kept as a null entry in the
   * value map.
   */
  public OnCreateInappMessageForUserSubscription(final String to) {
  this.variables = new Variables(to);}

  @Override
  public String operationId() {
    // Fixed identifier returned as is; it does not vary with the variables passed in.
    return "e4eed40d88405ea408e18c8a8405a264eeabc8205e8ddad221dd565482b5a4c7";
  }

  @Override
  public ResponseFieldMapper responseFieldMapper() {
    // A new mapper on each call; each Data.Mapper creates its own child mapper, so no mapper state
    // is shared between calls.
    return new Data.Mapper();
  }

  @Override
  public Object wrapData(final OperationData data) {
    // Plain cast: data must be a Data instance, as built by Data.Mapper, or a ClassCastException
    // is thrown.
    return (Data) data;
  }

  @Override
  public String queryDocument() {
    // The selection order here matches OnCreateInappMessageForUser.FIELDS index for index, and $to
    // is declared without !, so it may be null.
    return "subscription OnCreateInappMessageForUser($to: String) {\n"
        + "  onCreateInappMessageForUser(to: $to) {\n"
        + "    __typename\n"
        + "    id\n"
        + "    messageParts\n"
        + "    createdTime\n"
        + "    from\n"
        + "    to\n"
        + "    toExtId\n"
        + "    campaignId\n"
        + "    extCampaignId\n"
        + "    extMessageId\n"
        + "    messageType\n"
        + "  }\n"
        + "}";
  }

  @Override
  public OperationVariables variables() {
    return variables;
  }

  @Override
  public OperationName name() {
    return operationName;
  }

  /**
   * Holds the single variable both as a field and as an entry in valueMap; the constructor sets
   * the two together.
   */
  public static final class Variables extends OperationVariables {
    public final String to;

    /**
     * valueMap is transient, so it is left out of Java serialization; valueMap() returns a read-only view
     * of it.
     */
    public final transient LinkedHashMap<String, Object> valueMap = new LinkedHashMap<>();

    public Variables(final String to) {
      this.to = to;
      // The key "to" must match the $to name in queryDocument() and the variableName in
      // Data.FIELDS for the argument to be bound.
      valueMap.put("to", to);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(final InputFieldWriter writer) {
          // to is written even when null. Whether a null becomes an explicit JSON null depends on
          // the InputFieldWriter.
          writer.writeString("to", to);
        }
      };
    }

    @Override
    public Map<String, Object> valueMap() {
      return Collections.unmodifiableMap(valueMap);
    }
  }

  public static class Data implements OperationData {
    /**
     * One entry: the root subscription field, nullable, whose to argument refers to a variable
     * rather than holding a literal value.
     */
    public static final ResponseField[] FIELDS;

    static {
      // Arguments of the subscription field: to = $to
      HashMap<String, Object> arguments = new HashMap<>(1);
      // The kind and variableName pair marks the argument as a reference to the variable named to.
      HashMap<String, Object> toArgument = new HashMap<>(2);
      toArgument.put("kind", "Variable");
      toArgument.put("variableName", "to");
      arguments.put("to", Collections.unmodifiableMap(toArgument));
      FIELDS = new ResponseField[] {
          ResponseField.forObject("onCreateInappMessageForUser", "onCreateInappMessageForUser", Collections.unmodifiableMap(arguments), true)
      };
    }

    public final OnCreateInappMessageForUser onCreateInappMessageForUser;

    /**
     * Cache for toString; volatile so a value stored by one thread is seen by others. Two threads
     * may both build it once, but they produce the same text because the child field is final.
     */
    public volatile String cachedToString;

    public volatile int cachedHashCode;

    /**
     * Separate flag because 0 is a valid hash; without it a hash that happened to be 0 would be
     * recomputed on every call.
     */
    public volatile boolean hashCodeComputed;

    public Data(final OnCreateInappMessageForUser onCreateInappMessageForUser) {
      this.onCreateInappMessageForUser = onCreateInappMessageForUser;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(final ResponseWriter writer) {
          // A null child is written as a null object instead of a nested marshaller, in line with
          // the nullable root field.
          writer.writeObject(FIELDS[0], onCreateInappMessageForUser != null ? new ResponseFieldMarshaller() {
          @Override
          public void marshal(final ResponseWriter writer) {
            // Writes in FIELDS index order 0 to 10; index 2 is the AWSJSON custom scalar, hence
            // writeCustom and the cast to CustomTypeField.
            writer.writeString(OnCreateInappMessageForUser.FIELDS[0], onCreateInappMessageForUser.__typename);
            writer.writeString(OnCreateInappMessageForUser.FIELDS[1], onCreateInappMessageForUser.id);
            writer.writeCustom((CustomTypeField) OnCreateInappMessageForUser.FIELDS[2], onCreateInappMessageForUser.messageParts);
            writer.writeString(OnCreateInappMessageForUser.FIELDS[3], onCreateInappMessageForUser.createdTime);
            writer.writeString(OnCreateInappMessageForUser.FIELDS[4], onCreateInappMessageForUser.from);
            writer.writeString(OnCreateInappMessageForUser.FIELDS[5], onCreateInappMessageForUser.to);
            writer.writeString(OnCreateInappMessageForUser.FIELDS[6], onCreateInappMessageForUser.toExtId);
            writer.writeString(OnCreateInappMessageForUser.FIELDS[7], onCreateInappMessageForUser.campaignId);
            writer.writeString(OnCreateInappMessageForUser.FIELDS[8], onCreateInappMessageForUser.extCampaignId);
            writer.writeString(OnCreateInappMessageForUser.FIELDS[9], onCreateInappMessageForUser.extMessageId);
            writer.writeString(OnCreateInappMessageForUser.FIELDS[10], onCreateInappMessageForUser.messageType);
          }
        } : null);
        }
      };
    }

    @Override
    public boolean equals(final Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Data) {
        final Data that = (Data) o;
        // Only the child object is compared; the cache fields are ignored, so two Data objects
        // with equal children are equal whatever has been cached.
        return this.onCreateInappMessageForUser == null ? that.onCreateInappMessageForUser == null : this.onCreateInappMessageForUser.equals(that.onCreateInappMessageForUser);}
      return false;
    }

    @Override
    public int hashCode() {
      if (!hashCodeComputed) {
        // Starts at 1, multiplies by 1000003, then XORs in the child's hash; a null child
        // contributes 0, so new Data(null).hashCode() is 1 * 1000003 ^ 0 = 1000003.
        int h = 1;
        h *= 1000003;
        h ^= onCreateInappMessageForUser == null ? 0 : onCreateInappMessageForUser.hashCode();
        cachedHashCode = h;
        hashCodeComputed = true;
      }
      return cachedHashCode;
    }

    @Override
    public String toString() {
      if (cachedToString == null) {
        // Built once and reused; it stays accurate because the child reference is final and the
        // child's own fields are final.
        cachedToString = "Data{"
          + "onCreateInappMessageForUser=" + onCreateInappMessageForUser
          + "}";
      }
      return cachedToString;
    }

    public static final class Mapper implements ResponseFieldMapper {
      /**
       * One child mapper per Data.Mapper, reused for every read through this mapper.
       */
      public final OnCreateInappMessageForUser.Mapper onCreateInappMessageForUserMapper = new OnCreateInappMessageForUser.Mapper();

      @Override
      public Object map(final ResponseReader reader) {
        // The ObjectReader delegates the nested object to the child mapper and the result is cast
        // back; if the reader yields null, Data is built with a null child.
        final OnCreateInappMessageForUser onCreateInappMessageForUser = (OnCreateInappMessageForUser) reader.readObject(FIELDS[0], new ObjectReader() {
          @Override
          public Object read(final ResponseReader reader) {
            return onCreateInappMessageForUserMapper.map(reader);
          }
        });

        return new Data(onCreateInappMessageForUser);
      }
    }
  }

  public static class OnCreateInappMessageForUser {
    /**
     * Order matters: marshaller and Mapper.read address entries by index. The first five are
     * declared non-null and are checked in the constructor; the last six are optional and stored
     * as given.
     */
    public static final ResponseField[] FIELDS = {
        ResponseField.forString("__typename", "__typename", false),
        ResponseField.forString("id", "id", false),
        new CustomTypeField("messageParts", "messageParts", false, ScalarType.AWSJSON),
        ResponseField.forString("createdTime", "createdTime", false),
        ResponseField.forString("from", "from", false),
        ResponseField.forString("to", "to", true),
        ResponseField.forString("toExtId", "toExtId", true),
        ResponseField.forString("campaignId", "campaignId", true),
        ResponseField.forString("extCampaignId", "extCampaignId", true),
        ResponseField.forString("extMessageId", "extMessageId", true),
        ResponseField.forString("messageType", "messageType", true)
    };

    public final String __typename;

    public final String id;

    /**
     * Raw AWSJSON text kept as a String; it is not parsed here.
     */
    public final String messageParts;

    public final String createdTime;

    public final String from;

    public final String to;

    public final String toExtId;

    public final String campaignId;

    public final String extCampaignId;

    public final String extMessageId;

    public final String messageType;

    public volatile String cachedToString;

    public volatile int cachedHashCode;

    public volatile boolean hashCodeComputed;

    public OnCreateInappMessageForUser(final String __typename, final String id, final String messageParts, final String createdTime, final String from, final String to,
      final String toExtId, final String campaignId, final String extCampaignId, final String extMessageId, final String messageType) {
      // Each required field is checked before it is assigned, so a payload missing one fails here
      // with a message naming the field, instead of later in equals or hashCode, which call
      // methods on these fields without null checks.
      Preconditions.checkNotNull(__typename,"__typename == null");
      this.__typename = __typename;
      Preconditions.checkNotNull(id,"id == null");
      this.id = id;
      Preconditions.checkNotNull(messageParts,"messageParts == null");
      this.messageParts = messageParts;
      Preconditions.checkNotNull(createdTime,"createdTime == null");
      this.createdTime = createdTime;
      Preconditions.checkNotNull(from,"from == null");
      this.from = from;
      this.to = to;
      this.toExtId = toExtId;
      this.campaignId = campaignId;
      this.extCampaignId = extCampaignId;
      this.extMessageId = extMessageId;
      this.messageType = messageType;
    }

    @Override
    public boolean equals(final Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof OnCreateInappMessageForUser) {
        final OnCreateInappMessageForUser that = (OnCreateInappMessageForUser) o;
        // Required fields use equals directly because the constructor guarantees they are
        // non-null; for optional fields, two nulls count as equal.
        return this.__typename.equals(that.__typename)
          && this.id.equals(that.id)
          && this.messageParts.equals(that.messageParts)
          && this.createdTime.equals(that.createdTime)
          && this.from.equals(that.from)
          && (this.to == null ? that.to == null : this.to.equals(that.to))
          && (this.toExtId == null ? that.toExtId == null : this.toExtId.equals(that.toExtId))
          && (this.campaignId == null ? that.campaignId == null : this.campaignId.equals(that.campaignId))
          && (this.extCampaignId == null ? that.extCampaignId == null : this.extCampaignId.equals(that.extCampaignId))
          && (this.extMessageId == null ? that.extMessageId == null : this.extMessageId.equals(that.extMessageId))
          && (this.messageType == null ? that.messageType == null : this.messageType.equals(that.messageType));}
      return false;
    }

    @Override
    public int hashCode() {
      if (!hashCodeComputed) {
        // Same multiply-then-XOR scheme as Data.hashCode, applied to the eleven fields in
        // declaration order; a null optional field adds 0 before the next multiply, and int
        // overflow simply wraps.
        int h = 1;
        h *= 1000003;
        h ^= this.__typename.hashCode();
        h *= 1000003;
        h ^= this.id.hashCode();
        h *= 1000003;
        h ^= this.messageParts.hashCode();
        h *= 1000003;
        h ^= this.createdTime.hashCode();
        h *= 1000003;
        h ^= this.from.hashCode();
        h *= 1000003;
        h ^= (this.to == null) ? 0 : this.to.hashCode();
        h *= 1000003;
        h ^= (this.toExtId == null) ? 0 : this.toExtId.hashCode();
        h *= 1000003;
        h ^= (this.campaignId == null) ? 0 : this.campaignId.hashCode();
        h *= 1000003;
        h ^= (this.extCampaignId == null) ? 0 : this.extCampaignId.hashCode();
        h *= 1000003;
        h ^= (this.extMessageId == null) ? 0 : this.extMessageId.hashCode();
        h *= 1000003;
        h ^= (this.messageType == null) ? 0 : this.messageType.hashCode();
        cachedHashCode = h;
        hashCodeComputed = true;
      }
      return cachedHashCode;
    }

    @Override
    public String toString() {
      if (cachedToString == null) {
        // Null optional fields print as the text null.
        cachedToString = "OnCreateInappMessageForUser{"
          + "__typename=" + __typename + ", "
          + "id=" + id + ", "
          + "messageParts=" + messageParts + ", "
          + "createdTime=" + createdTime + ", "
          + "from=" + from + ", "
          + "to=" + to + ", "
          + "toExtId=" + toExtId + ", "
          + "campaignId=" + campaignId + ", "
          + "extCampaignId=" + extCampaignId + ", "
          + "extMessageId=" + extMessageId + ", "
          + "messageType=" + messageType
          + "}";
      }
      return cachedToString;
    }

    public static final class Mapper implements ResponseFieldMapper {
      /**
       * Reads by FIELDS index; readCustom returns Object, and the cast to String throws
       * ClassCastException if it yields any other type.
       */
      public static OnCreateInappMessageForUser read(final ResponseReader reader) {
        final String __typename = reader.readString(FIELDS[0]);
        final String id = reader.readString(FIELDS[1]);
        final String messageParts = (String) reader.readCustom((CustomTypeField) FIELDS[2]);
        final String createdTime = reader.readString(FIELDS[3]);
        final String from = reader.readString(FIELDS[4]);
        final String to = reader.readString(FIELDS[5]);
        final String toExtId = reader.readString(FIELDS[6]);
        final String campaignId = reader.readString(FIELDS[7]);
        final String extCampaignId = reader.readString(FIELDS[8]);
        final String extMessageId = reader.readString(FIELDS[9]);
        final String messageType = reader.readString(FIELDS[10]);
        // A required value that came back null makes the constructor throw.
        return new OnCreateInappMessageForUser(__typename, id, messageParts, createdTime, from, to, toExtId, campaignId, extCampaignId, extMessageId, messageType);
      }

      @Override
      public Object map(final ResponseReader reader) {
        // The static read allows mapping without a Mapper instance; map only delegates to it.
        return read(reader);
      }
    }
  }

  public static final class Builder {
    public String to;
  }
}
