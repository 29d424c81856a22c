package com.github.dalbetor.base.workflow.configuration;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.util.ArrayList;
import java.util.List;

/**
 * The workflow config: schemas, each a list of steps from state to state.
 */
@Getter
@Setter
@ToString
public class Options {

    /**
     * Starts empty, so a config without schemas yields an empty list, not null.
     */
    private List<Schema> schemas = new ArrayList<>();

    @Getter
    @Setter
    @ToString
    public static class Schema {

        private String name;

        private String serviceName;

        private String proxy;

        /**
         * Null when the config gives no version.
         */
        private Integer version;

        /**
         * Null until a "stepPath" or "steps" entry sets it; there is no empty default.
         */
        private List<Step> steps;
    }

    @Getter
    @Setter
    @ToString
    public static class Step {

        private String name;

        private String action;

        private String methodName;

        private String serviceName;

        private String proxy;

        /**
         * The states the step may start from; any state when empty.
         */
        private List<String> states;

        private String nextState;

        /**
         * Name of the step run right after this one, using the same params.
         */
        private String nextStep;
    }
}
