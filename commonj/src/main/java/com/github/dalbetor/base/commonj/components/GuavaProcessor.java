/*
 * Loop step that does nothing and returns at once when shutdown is signalled.
 */
package com.github.dalbetor.base.commonj.components;

public class GuavaProcessor extends AbstractProcessingService {

    @Override
    protected void doLoop(boolean shutdown) {
        if(shutdown){
            return;
        }


    }
}
