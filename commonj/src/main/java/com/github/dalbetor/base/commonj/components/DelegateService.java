/*
 * Service whose start and stop report their transition at once, and which moves to the failed
 * state if the notification itself throws.
 */
package com.github.dalbetor.base.commonj.components;

import com.google.common.util.concurrent.AbstractService;

@Deprecated
class DelegateService extends AbstractService{

    final protected void doStart() {

        try {
            super.notifyStarted();
        } catch (Throwable t) {
            super.notifyFailed(t);
        }

    }

    final protected void doStop() {
        try {
            super.notifyStopped();
        } catch (Throwable t) {
            super.notifyFailed(t);
        }

    }
}
