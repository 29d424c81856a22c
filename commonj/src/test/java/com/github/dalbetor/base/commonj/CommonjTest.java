/*
 * Tests commonj pieces against the config on the test classpath: listener and component registries
 * searched by name, the type conversions of StringObjectMap, result tuples and state codes, and
 * NamedThreadPoolBundle building pools by name. The thread-pool test relies on configured pools
 * named bounded, helidon, ttl and wide.
 */
package com.github.dalbetor.base.commonj;

import com.alibaba.ttl.threadpool.TtlExecutors;
import com.github.dalbetor.base.commonj.components.ComponentInterface;
import com.github.dalbetor.base.commonj.components.ComponentInterfaceHelper;
import com.github.dalbetor.base.commonj.components.ListenableObject;
import com.github.dalbetor.base.commonj.langs.StringObjectMap;
import com.github.dalbetor.base.commonj.result.ProcessResult;
import com.github.dalbetor.base.commonj.result.ResultHelper;
import com.github.dalbetor.base.commonj.result.ResultStatusEnum;
import com.github.dalbetor.base.commonj.states.ProcessStateEnum;
import com.github.dalbetor.base.commonj.threads.BlockPolicy;
import com.github.dalbetor.base.commonj.threads.NamedThreadPoolBundle;
import com.github.dalbetor.base.commonj.utils.CommonManager;
import io.helidon.common.context.Context;
import io.helidon.common.context.Contexts;
import org.junit.jupiter.api.Test;
import reactor.util.function.Tuple3;
import reactor.util.function.Tuples;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class CommonjTest {

    /**
     * A minimal listener whose name is the only thing that registry lookups match on.
     */
    static class Listener implements ListenableObject {
        final String name;

        Listener(String name) {
            this.name = name;
        }

        @Override
        public String getName() {
            return name;
        }
    }

    /**
     * A minimal component whose name, possibly null, is the only thing that lookups by name
     * compare.
     */
    static class Part implements ComponentInterface {
        final String name;

        Part(String name) {
            this.name = name;
        }

        @Override
        public String getName() {
            return name;
        }
    }

    @Test
    void registriesFindByName() {
        Listener owner = new Listener("owner");
        Listener audit = new Listener("audit");
        // register attaches both listeners to owner; a search by name returns only the matching
        // one, and a null name matches none.
        owner.register(audit, new Listener("mail"));
        assertEquals(List.of(audit), owner.getListeners("audit"));
        assertEquals(2, owner.getListeners().size());
        assertTrue(owner.getListeners(null).isEmpty());

        Part first = new Part("first");
        // The Part with a null name is accepted at registration, but a search for "first" returns
        // only the Part with that name.
        ComponentInterfaceHelper.register(first, new Part("second"), new Part(null));
        assertEquals(List.of(first), ComponentInterfaceHelper.get(Part.class, "first"));
        assertSame(first, ComponentInterfaceHelper.getOnly(Part.class, "first").orElseThrow());
        // getOnly wraps the single match in an Optional, which is empty when no registered Part
        // has the name.
        assertEquals(Optional.empty(), ComponentInterfaceHelper.getOnly(Part.class, "third"));
    }

    @Test
    void stringObjectMapConvertsTypes() {
        // Mixed value types go in; the asserts below show how each getter converts a Double,
        // numeric text, a Boolean and boolean text.
        StringObjectMap map = StringObjectMap.create(Map.of("real", 3.9, "text", "42", "decimal", "1.5", "flag", true, "word", "TRUE"));
        // The Double 3.9 becomes 3 as an int, truncated rather than rounded, while getAsString
        // keeps "3.9".
        assertEquals(3, map.getAsInt("real"));
        assertEquals("3.9", map.getAsString("real"));
        // The String "42" is parsed, both for long and for the generic number getter.
        assertEquals(42L, map.getAsLong("text"));
        assertEquals(42, map.getAsNumber("text").intValue());
        assertEquals(1.5, map.getAsDouble("decimal"));
        assertEquals(new BigDecimal("1.5"), map.getAsBigDecimal("decimal"));
        // "1.5" parses as a double and as a BigDecimal, but reading it as an int throws
        // NumberFormatException.
        assertThrows(NumberFormatException.class, () -> map.getAsInt("decimal"));
        assertTrue(map.getAsBoolean("flag"));
        assertEquals("true", map.getAsString("flag"));
        // Text is read as a boolean ignoring case, so "TRUE" is true, and a missing key reads as
        // false rather than throwing.
        assertTrue(map.getAsBoolean("word"));
        assertFalse(map.getAsBoolean("missing"));
    }

    @Test
    void resultsAndStates() {
        // success packs the status, the value and any extra argument into one tuple; hasSuccessful
        // checks only the status slot, so RETRY fails it.
        Tuple3<ResultStatusEnum, String, Integer> success = ResultHelper.success("done", 2);
        assertEquals(ResultStatusEnum.SUCCESS, success.getT1());
        assertEquals("done", success.getT2());
        assertTrue(ResultHelper.hasSuccessful(ResultHelper.success("one")));
        assertFalse(ResultHelper.hasSuccessful(Tuples.of(ResultStatusEnum.RETRY, "later")));
        // resolve maps a numeric code to its constant: 2 is RETRY, and an unmatched 7 falls back
        // to UNKNOWN instead of throwing.
        assertEquals(ResultStatusEnum.RETRY, ResultStatusEnum.resolve(2));
        assertEquals(ResultStatusEnum.UNKNOWN, ResultStatusEnum.resolve(7));

        assertTrue(ProcessResult.createSuccess().successful());
        ProcessResult fail = ProcessResult.createFail("no");
        assertTrue(fail.failed());
        assertFalse(fail.successful());
        assertTrue(ProcessResult.createUnknown().unknown());

        // from accepts int or short codes: 11 is PART_SUCCESS and 2 is FAIL, while an unknown 5
        // throws, unlike ResultStatusEnum.resolve.
        assertEquals(ProcessStateEnum.PART_SUCCESS, ProcessStateEnum.from(11));
        assertEquals(ProcessStateEnum.FAIL, ProcessStateEnum.from((short) 2));
        assertThrows(IllegalArgumentException.class, () -> ProcessStateEnum.from(5));
    }

    @Test
    void threadPoolsFromConfigAndByName() throws Exception {
        NamedThreadPoolBundle bundle = new NamedThreadPoolBundle();
        // The bundle is started with the false flag, and the asserts below show its configured
        // pools usable right after this call.
        bundle.reentrantStart(false);

        ThreadPoolExecutor bounded = (ThreadPoolExecutor) bundle.get("bounded");
        assertInstanceOf(BlockPolicy.class, bounded.getRejectedExecutionHandler());
        // The bounded pool has room for one queued task and sends rejections to BlockPolicy; all
        // four tasks still run, as the final count of 4 shows.
        assertEquals(1, bounded.getQueue().remainingCapacity());
        AtomicInteger done = new AtomicInteger();
        for (int i = 0; i < 4; i++) {
            bounded.execute(() -> {
                Thread.yield();
                done.incrementAndGet();
            });
        }
        Future<Thread> thread = bounded.submit(Thread::currentThread);
        // Worker thread names start with "bounded-", and the workers are daemon threads.
        assertTrue(thread.get().getName().startsWith("bounded-"));
        assertTrue(thread.get().isDaemon());
        assertEquals(4, done.get());

        Context context = Context.create();
        // The helidon pool carries the submitter's Helidon Context into the task, so
        // Contexts.context inside the task returns that same instance.
        Future<Optional<Context>> seen = Contexts.runInContext(context, () -> bundle.get("helidon").submit(Contexts::context));
        assertSame(context, seen.get().orElseThrow());
        // The ttl pool comes wrapped by TransmittableThreadLocal's TtlExecutors.
        assertTrue(TtlExecutors.isTtlWrapper(bundle.get("ttl")));

        // A name given with a size creates a pool of that core size on first use; asking again
        // with 5 returns the same pool, so only the first size counts.
        ExecutorService sized = bundle.get("sized", 3);
        assertEquals(3, ((ThreadPoolExecutor) sized).getCorePoolSize());
        assertSame(sized, bundle.get("sized", 5));
        // The unnamed default pool reports at most 16 threads and the configured wide pool 64.
        assertEquals(16, ((ThreadPoolExecutor) bundle.get()).getMaximumPoolSize());
        assertEquals(64, ((ThreadPoolExecutor) bundle.get("wide")).getMaximumPoolSize());

        // Stopping this bundle shuts its pools down; CommonManager holds a separate bundle, so its
        // default pool still runs tasks.
        bundle.reentrantStop();
        assertTrue(bounded.isShutdown());
        assertTrue(CommonManager.getInstance().getExecutorService().submit(() -> true).get());
    }
}
