/*
 * Demonstrates the libraries in turn. A new bid goes through the order workflow's start, pay,
 * state and end calls, and two status responses are printed. A scheduler processor ticks one
 * handler until it has run three times. A TaskModel is then serialized with ByteBufferSerial and
 * read back.
 */
package com.github.dalbetor.base.example;

import com.github.dalbetor.base.api.BasedStatusResponse;
import com.github.dalbetor.base.api.Id;
import com.github.dalbetor.base.api.scheduler.TaskModel;
import com.github.dalbetor.base.commonj.components.SchedulerProcessor;
import com.github.dalbetor.base.commonj.utils.SleepHelper;
import com.github.dalbetor.base.errors.ErrorCodeEnum;
import com.github.dalbetor.base.serial.codec.StringMsgCodec;
import com.github.dalbetor.base.workflow.provider.DefaultProvider;
import com.github.dalbetor.base.workflow.provider.Provider;
import com.twitter.serial.stream.bytebuffer.ByteBufferSerial;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs one order through its workflow, makes two responses, ticks a processor and round-trips a
 * task model.
 */
public class Example {

    public static void main(String[] args) throws Exception {
        Provider provider = DefaultProvider.create();
        // A new bid has no stored state yet, which the workflow's start requires.
        String bid = new Id().getId();
        // A plain String is passed as params, so the provider treats it as the bid of a document,
        // and StringMsgCodec turns the returned next state into text.
        System.out.println("start: " + provider.start("order", bid, StringMsgCodec.INSTANCE));
        System.out.println("pay: " + provider.push("order", "pay", bid, StringMsgCodec.INSTANCE));
        System.out.println("state: " + provider.state("order", bid));
        System.out.println("end: " + provider.end("order", bid, StringMsgCodec.INSTANCE));

        System.out.println(BasedStatusResponse.success(new BasedStatusResponse()));
        System.out.println(BasedStatusResponse.create(new BasedStatusResponse(), ErrorCodeEnum.UNAUTHORIZED_ACCESS));

        AtomicInteger ticks = new AtomicInteger();
        SchedulerProcessor processor = new SchedulerProcessor("ticker", Duration.ZERO, Duration.ofMillis(100));
        // The handler prints each tick and returns false on the third, which the processor tests
        // show retires a handler.
        processor.addHandler(() -> {
            System.out.println("tick " + ticks.incrementAndGet());
            return ticks.get() < 3;
        });
        processor.startAsync().awaitRunning();
        // The result of the wait is ignored, so after 5 s the example goes on even if fewer than
        // three ticks ran.
        SleepHelper.waitFor(() -> ticks.get() >= 3, Duration.ofSeconds(5));
        // Waits without a timeout for the processor to finish stopping before its state is
        // printed.
        processor.stopAsync().awaitTerminated();
        System.out.println("processor: " + processor.state());

        TaskModel task = new TaskModel();
        task.setName("nightly-report");
        task.setNextTime(System.currentTimeMillis());
        task.setSpecs(Map.of("cron", "0 0 2 * * ?"));
        ByteBufferSerial serial = new ByteBufferSerial();
        // The length printed is the size of the serialized task; fromByteArray reads the same
        // bytes back with the same serializer, TaskModel.SER.
        byte[] bytes = serial.toByteArray(task, TaskModel.SER);
        System.out.println("task " + bytes.length + " bytes: " + serial.fromByteArray(bytes, TaskModel.SER));
    }
}
