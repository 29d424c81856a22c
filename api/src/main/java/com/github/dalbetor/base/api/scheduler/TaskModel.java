/*
 * Scheduled task record made of a name, an optional next run time and a string-to-string spec map.
 * SER is a Msgpack object serializer that writes and reads these three values in one fixed order.
 */
package com.github.dalbetor.base.api.scheduler;

import com.github.dalbetor.base.serial.MapSerializers;
import com.github.dalbetor.base.serial.MsgpackObjectSerializer;
import com.twitter.serial.serializer.CoreSerializers;
import com.twitter.serial.serializer.SerializationContext;
import com.twitter.serial.serializer.Serializer;
import com.twitter.serial.stream.SerializerInput;
import com.twitter.serial.stream.SerializerOutput;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.io.IOException;
import java.util.Map;
import java.util.Optional;

@Getter
@Setter
@ToString
public class TaskModel {

    private Long nextTime;

    private String name;

    private Map<String, String> specs;

    /**
     * Shared serializer built with version number 0. deserializeObject receives a version number
     * but reads every version the same way.
     */
    public static final Serializer<TaskModel> SER = new Ser(0);

    static final class Ser extends MsgpackObjectSerializer<TaskModel> {

        public Ser(int versionNumber) {
            super(versionNumber);
        }

        @Override
        protected void serializeObject(SerializationContext context, SerializerOutput output, TaskModel object) throws IOException {
            // The write order (name, next time, specs) must match the read order in
            // deserializeObject exactly. Reordering either side makes the reader take the wrong
            // fields.
            output.writeString(object.getName());
            // a missing next time is written as -1 and read back as null
            output.writeLong(Optional.ofNullable(object.getNextTime()).orElse(-1L));
            Serializer<Map<String, String>> mapSerializer = MapSerializers
                .getMsgpackValue(CoreSerializers.STRING, CoreSerializers.STRING);
            mapSerializer.serialize(context, output, object.getSpecs());
        }

        @Override
        protected TaskModel deserializeObject(SerializationContext context, SerializerInput input, int versionNumber)
            throws IOException, ClassNotFoundException {
            TaskModel object = new TaskModel();
            object.setName(input.readString());
            long nextTime = input.readLong();
            // Any stored -1 becomes null here, so a next time of exactly -1 does not survive a
            // round trip.
            object.setNextTime(nextTime == -1L ? null : nextTime);
            // The map serializer uses the same STRING key and value serializers as the write side,
            // which keeps both sides symmetric.
            Serializer<Map<String, String>> mapSerializer = MapSerializers
                .getMsgpackValue(CoreSerializers.STRING, CoreSerializers.STRING);
            Map<String, String> specs = mapSerializer.deserialize(context, input);
            object.setSpecs(specs);
            return object;
        }
    }

}
