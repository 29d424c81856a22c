/*
 * Tests component lifecycles: a reentrant start that runs initialize and start only once, a stop
 * that runs stop and then destroy, a failing start, the ordering of active components by shutdown
 * priority, and the global priority shutdown hook. Components join shared static registries, so
 * each test asserts only on what it added or restores what it removed.
 */
package com.github.dalbetor.base.commonj;

import com.github.dalbetor.base.commonj.components.AbstractContainerLifecycle;
import com.github.dalbetor.base.commonj.components.AbstractLifecycle;
import com.github.dalbetor.base.commonj.components.AbstractStatefulLifecycle;
import com.github.dalbetor.base.commonj.components.ActiveComponents;
import com.github.dalbetor.base.commonj.components.ComponentLifecycle;
import com.github.dalbetor.base.commonj.components.ComponentShutdownPriority;
import com.github.dalbetor.base.commonj.components.ComponentState;
import com.github.dalbetor.base.commonj.components.Lifecycle;
import com.github.dalbetor.base.commonj.langs.ExtPriorityHook;
import com.github.dalbetor.base.commonj.langs.Hooklet;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class LifecycleTest {

    /**
     * Records each lifecycle callback in order; the copy-on-write list lets callbacks arrive from
     * other threads.
     */
    static class Recording extends AbstractLifecycle {
        final List<String> events = new CopyOnWriteArrayList<>();

        @Override
        public void initialize() {
            events.add("initialize");
        }

        @Override
        public void start() {
            events.add("start");
        }

        @Override
        public void stop() {
            events.add("stop");
        }

        @Override
        public void destroy() {
            events.add("destroy");
        }

        /**
         * Exposes the protected lazyReentrantStart, which the test expects to throw
         * IllegalMonitorStateException when called like this.
         */
        void lazyStart() {
            lazyReentrantStart();
        }
    }

    static class Failing extends Recording {
        @Override
        public void start() {
            throw new IllegalStateException("no start");
        }
    }

    @Test
    void componentStartsOnceAndStops() {
        Recording component = new Recording();
        component.reentrantStart();
        assertEquals(ComponentState.RUNNING, component.getState());
        assertTrue(component.isAlive());
        // A second reentrantStart on a running component runs nothing, so the events stay
        // initialize and start.
        component.reentrantStart();
        assertEquals(List.of("initialize", "start"), component.events);
        assertTrue(ActiveComponents.getAll().contains(component));

        // Stopping runs stop and then destroy, and the component ends in TERMINATED.
        component.reentrantStop();
        assertEquals(List.of("initialize", "start", "stop", "destroy"), component.events);
        assertEquals(ComponentState.TERMINATED, component.getState());

        // A start that throws does not escape reentrantStart: the state becomes START_ERROR and
        // the component is not alive.
        Failing failing = new Failing();
        failing.reentrantStart();
        assertEquals(ComponentState.START_ERROR, failing.getState());
        assertFalse(failing.isAlive());
        assertThrows(IllegalMonitorStateException.class, new Failing()::lazyStart);
    }

    @Test
    void firstToShutDownStartsLast() {
        // This component is only constructed, never started, yet it is already listed as active;
        // with the SERVER_HIGH shutdown priority it sorts to the end of the list.
        Recording server = new Recording() {
            @Override
            public int getShutdownPriority() {
                return ComponentShutdownPriority.SERVER_HIGH.getValue();
            }
        };
        List<ComponentLifecycle> all = ActiveComponents.getAll();
        assertSame(server, all.get(all.size() - 1));
    }

    @Test
    void closeRemovesTheShutdownHook() {
        // The anonymous subclass gives this component a class of its own, so the hook search by
        // class can match only its hooklet.
        Recording component = new Recording() {
        };
        component.reentrantStart();
        // The hooklet equals the component's class, which shows that the component's hooklet uses
        // that class as its identity; close then removes the hooklet.
        assertTrue(ExtPriorityHook.getInstance().getHooks().stream().anyMatch(h -> h.equals(component.getClass())));
        component.close();
        assertFalse(ExtPriorityHook.getInstance().getHooks().stream().anyMatch(h -> h.equals(component.getClass())));
    }

    @Test
    void hookletsRunInPriorityOrderOncePerIdentity() {
        ExtPriorityHook hook = ExtPriorityHook.getInstance();
        // Saves and removes every existing hook so that shutdownAll runs only this test's hooks;
        // the saved ones are added back at the end.
        List<Hooklet> others = hook.getHooks();
        others.forEach(hook::remove);
        List<Integer> order = new CopyOnWriteArrayList<>();
        Runnable twice = () -> order.add(1);
        hook.add(5, () -> order.add(5));
        hook.add(-1, () -> order.add(-1));
        // Both hooklets wrap the same Runnable and so are equal: addAndGet returns the one already
        // held, and the priority-3 copy is never added.
        Hooklet first = hook.addAndGet(Hooklet.of(1, twice));
        assertSame(first, hook.addAndGet(Hooklet.of(3, twice)));

        // Hooks run lowest priority first, giving -1, 1, 5, with the shared Runnable run once.
        Lifecycle.shutdownAll();
        assertEquals(List.of(-1, 1, 5), order);
        hook.getHooks().forEach(hook::remove);
        others.forEach(hook::addAndGet);
    }

    @Test
    void aliveOnlyWhileRunning() {
        // A container's alive flag follows initialize and destroy, with no start call involved.
        AbstractContainerLifecycle container = new AbstractContainerLifecycle() {
            @Override
            protected void startUp() {
            }

            @Override
            protected void shutDown() {
            }
        };
        assertFalse(container.isAlive());
        container.initialize();
        assertTrue(container.isAlive());
        container.destroy();
        assertFalse(container.isAlive());

        // A stateful component is alive only between reentrantStart and reentrantStop.
        AbstractStatefulLifecycle stateful = new AbstractStatefulLifecycle() {
        };
        stateful.reentrantStart(false);
        assertTrue(stateful.isAlive());
        stateful.reentrantStop();
        assertFalse(stateful.isAlive());
    }
}
