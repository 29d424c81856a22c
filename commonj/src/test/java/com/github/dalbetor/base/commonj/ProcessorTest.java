/*
 * Tests drive the processor components through their Guava Service lifecycle, except the agent,
 * which has its own start and stop. The scheduler and undelayed processors run prioritized
 * handlers, a Processor2 calls its lifecycle hooks, an AbstractProcessingService reports whether
 * it is shutting down, and an AgentProcessor loops on a named thread. Each test starts the
 * component and waits up to WAIT with SleepHelper.waitFor for an effect the test can see. It then
 * stops the component, or lets it stop, and checks the calls it recorded.
 */
package com.github.dalbetor.base.commonj;

import com.github.dalbetor.base.commonj.components.AbstractProcessingService;
import com.github.dalbetor.base.commonj.components.AgentProcessor;
import com.github.dalbetor.base.commonj.components.CarelessException;
import com.github.dalbetor.base.commonj.components.OnceLoopHandler;
import com.github.dalbetor.base.commonj.components.Processor;
import com.github.dalbetor.base.commonj.components.Processor2;
import com.github.dalbetor.base.commonj.components.SchedulerProcessor;
import com.github.dalbetor.base.commonj.components.UndelayedProcessor;
import com.github.dalbetor.base.commonj.utils.SleepHelper;
import com.google.common.util.concurrent.Service;
import org.junit.jupiter.api.Test;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ProcessorTest {

    private static final Duration WAIT = Duration.ofSeconds(5);

    /**
     * Scripted handler that counts its calls and appends its name to the shared order list. It can
     * throw on its first call and returns false on one chosen call.
     */
    static class Handler implements OnceLoopHandler {
        final String name;
        final int priority;
        final int calls;
        final RuntimeException failure;
        final List<String> order;
        /**
         * Incremented on the processor's thread and read by the test thread inside waitFor, so it
         * must be atomic.
         */
        final AtomicInteger count = new AtomicInteger();
        /**
         * Written by close on the processor's thread and polled by the test thread, hence
         * volatile.
         */
        volatile boolean closed;

        /**
         * Returns false on call number calls (0: never); throws failure on its first call.
         */
        Handler(String name, int priority, int calls, RuntimeException failure, List<String> order) {
            this.name = name;
            this.priority = priority;
            this.calls = calls;
            this.failure = failure;
            this.order = order;
        }

        @Override
        public int priority() {
            return priority;
        }

        @Override
        public boolean handle() {
            // Call numbers start at 1, so calls of 0 never matches and that handler keeps
            // returning true.
            int call = count.incrementAndGet();
            // The list is shared by every handler, so the cap keeps only the first three names
            // from any handler, which is the first round of a run.
            if (order.size() < 3) {
                order.add(name);
            }
            // The handler throws only on its first call; later calls return normally, which lets
            // the test see whether the processor keeps calling a handler after an exception.
            if (failure != null && call == 1) {
                throw failure;
            }
            // For early (calls 2): call 1 returns true and call 2 returns false, after which the
            // test expects it to be closed and never called again.
            return call != calls;
        }

        @Override
        public void close() {
            closed = true;
        }
    }

    @Test
    void schedulerAndUndelayedProcessorsRunTheirHandlers() throws Exception {
        // The same scenario runs against both processor kinds, each with new handlers and a new
        // order list.
        for (Processor processor : List.of(new SchedulerProcessor(Duration.ZERO, Duration.ofMillis(10)), new UndelayedProcessor())) {
            List<String> order = new CopyOnWriteArrayList<>();
            Handler late = new Handler("late", 2, 0, null, order);
            Handler early = new Handler("early", 1, 2, null, order);
            Handler careless = new Handler("careless", 3, 0, new CarelessException("go on"), order);
            // Handlers are added as late, careless, early, but the order assertion expects early,
            // late, careless, so ascending priority (1, 2, 3) decides the order, not the order of
            // adding.
            processor.addHandler(late);
            processor.addHandler(careless);
            processor.addHandler(early);
            processor.startAsync().awaitRunning();

            // Early closing shows that a false return retires a handler. Careless reaching a third
            // call shows that a CarelessException does not stop it or the processor.
            assertTrue(SleepHelper.waitFor(() -> early.closed && careless.count.get() > 2, WAIT));
            assertEquals(List.of("early", "late", "careless"), order);
            assertEquals(2, early.count.get());
            assertTrue(processor.isRunning());

            // A handler that throws IllegalStateException is expected to end the processor.
            // Guava's awaitTerminated throws if the service fails or takes longer than 5 s, so the
            // test expects a clean TERMINATED.
            processor.addHandler(new Handler("broken", 4, 0, new IllegalStateException("stop"), order));
            processor.awaitTerminated(5, TimeUnit.SECONDS);
            // Late never returned false, so its close must come from the processor shutting down.
            assertTrue(late.closed);
        }
    }

    @Test
    void processor2RunsItsLifecycle() throws Exception {
        List<String> events = new CopyOnWriteArrayList<>();
        Processor2 processor = new Processor2() {
            @Override
            public void initialize() {
                events.add("initialize");
            }

            @Override
            public void start() {
                events.add("start");
            }

            @Override
            public void doLoop() {
                // doLoop runs repeatedly, so it records itself only once to keep the expected
                // event list fixed.
                if (!events.contains("doLoop")) {
                    events.add("doLoop");
                }
            }

            @Override
            public void stop() {
                events.add("stop");
                // Stop takes about 100 ms, because the condition is always false. The event list
                // then checks that destroy still comes after stop and that the wait at 137 covers
                // both.
                SleepHelper.waitFor(() -> false, Duration.ofMillis(100));
            }

            @Override
            public void destroy() {
                events.add("destroy");
            }

            @Override
            protected Duration sleepTimeout() {
                return Duration.ofMillis(10);
            }
        };
        processor.startAsync().awaitRunning();
        assertTrue(SleepHelper.waitFor(() -> events.contains("doLoop"), WAIT));
        processor.stopAsync();
        processor.awaitTerminatedOther();
        assertEquals(Service.State.TERMINATED, processor.state());
        // The full hook order expected over one start and stop.
        assertEquals(List.of("initialize", "start", "doLoop", "stop", "destroy"), events);
    }

    @Test
    void processingServiceLoopsWhileRunningAndOnceOnShutdown() throws Exception {
        List<Boolean> loops = new CopyOnWriteArrayList<>();
        AbstractProcessingService service = new AbstractProcessingService() {
            @Override
            protected void doLoop(boolean shutDown) {
                // Records the shutDown flag of each call, so the assertions can tell loops made
                // while running from the one made on stopping.
                loops.add(shutDown);
            }

            @Override
            protected Duration getWarmup() {
                return Duration.ofMillis(10);
            }

            @Override
            protected Duration getInterval() {
                return Duration.ofMillis(10);
            }
        };
        service.startAsync().awaitRunning();
        assertTrue(SleepHelper.waitFor(() -> loops.contains(false), WAIT));
        // While the service is running, no call may have had shutDown true.
        assertFalse(loops.contains(true));
        service.stopAsync().awaitTerminated(5, TimeUnit.SECONDS);
        // Once awaitTerminated has returned, a call with shutDown true must have happened.
        assertTrue(loops.contains(true));
    }

    @Test
    void agentRunsOnItsOwnThreadAndStops() {
        AtomicReference<String> thread = new AtomicReference<>();
        AgentProcessor agent = new AgentProcessor() {
            @Override
            public void doLoop() {
                thread.set(Thread.currentThread().getName());
            }
        };
        // AgentProcessor is started and stopped directly, not through startAsync.
        agent.start();
        assertTrue(SleepHelper.waitFor(() -> thread.get() != null, WAIT));
        // The loop ran on a thread named with the dalbetor-agent- prefix, not on the test thread.
        assertTrue(thread.get().startsWith("dalbetor-agent-"));
        assertTrue(agent.isAlive());
        agent.stop();
        // isAlive is false right after stop returns, so stop waits for the agent to end.
        assertFalse(agent.isAlive());
    }
}
