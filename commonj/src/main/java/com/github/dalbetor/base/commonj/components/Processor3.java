/*
 * Processing service whose loop body is empty.
 */
package com.github.dalbetor.base.commonj.components;

public class Processor3 extends AbstractProcessingService {

    @Override
    protected void doLoop(boolean shutdown) {
        // The loop body is skipped when the shutdown flag is set.
        if(shutdown) {
            return;
        }
        // do something
    }

}
