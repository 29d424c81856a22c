/*
 * Loads the "workflow" configuration section into an Options tree once per resolver and finds
 * schemas and steps in it by name. Mapper reads the "schemas" list and hands each entry to
 * SchemaMapper, which hands each step to a StepMapper carrying the schema's proxy and serviceName.
 * Steps inherit those two values unless they set their own. The shared resolver comes from
 * getInstance, through a supplier wrapped with SupplierHelper.memoize.
 */
package com.github.dalbetor.base.workflow.configuration;

import com.github.dalbetor.base.commonj.utils.SupplierHelper;
import com.github.dalbetor.extconfig.ConfigHelper;
import com.google.common.base.Splitter;
import io.helidon.config.Config;

import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;

public class OptionResolver {

    private static final String NAME = "workflow";

    private static Supplier<OptionResolver> supplier = SupplierHelper.memoize(OptionResolver::new);

    public static OptionResolver getInstance() {
        return supplier.get();
    }

    /**
     * Built when the resolver is constructed; if the section cannot be resolved and mapped, a
     * default Options is used instead of failing.
     */
    private final Options options = ConfigHelper.resolve(NAME).as(new Mapper()).orElse(new Options());

    /**
     * Returns the first schema whose name matches, or null when none does, so callers must check
     * before passing the result to getStep.
     */
    public Options.Schema getSchema(String name) {
        return this.options.getSchemas().stream().filter(s -> s.getName().equals(name)).findFirst().orElse(null);
    }

    /**
     * The schema must be non-null; like getSchema, this returns the first match or null.
     */
    public Options.Step getStep(Options.Schema schema, String name) {
        return schema.getSteps().stream().filter(s -> s.getName().equals(name)).findFirst().orElse(null);
    }

    private static class Mapper implements Function<Config, Options> {

        @Override
        public Options apply(Config config) {
            Options internal = new Options();
            config.get("schemas").asList(new SchemaMapper()).ifPresent(internal::setSchemas);
            return internal;
        }
    }

    private static class SchemaMapper implements Function<Config, Options.Schema> {
        @Override
        public Options.Schema apply(Config config) {
            // A schema with no "name" key takes its config node's own key, and serviceName then
            // defaults to that name.
            String name = config.get("name").asString().orElse(config.name());
            String serviceName = config.get("serviceName").asString().orElse(name);
            Options.Schema option = new Options.Schema();
            option.setName(name);
            option.setServiceName(serviceName);
            // The proxy must be set before steps are mapped, because each StepMapper takes its
            // default from option.getProxy() at that moment.
            config.get("proxy").asString().ifPresent(option::setProxy);
            config.get("version").asInt().ifPresent(option::setVersion);
            // Steps can come from a separate config source named by stepPath; "steps" is read
            // afterwards, so an inline list replaces one loaded through stepPath.
            config.get("stepPath").asString()
                    .map(s -> loadStep(s, option.getProxy(), serviceName))
                    .ifPresent(option::setSteps);
            config.get("steps").asList(new StepMapper(option.getProxy(), serviceName))
                    .ifPresent(option::setSteps);
            return option;
        }

        private List<Options.Step> loadStep(String name, String proxy, String serviceName) {
            return ConfigHelper.resolve(name).asList(new StepMapper(proxy, serviceName)).orElse(null);
        }
    }

    private static class StepMapper implements Function<Config, Options.Step> {

        private String proxy;

        private String serviceName;

        public StepMapper(String proxy, String serviceName) {
            this.proxy = proxy;
            this.serviceName = serviceName;
        }

        @Override
        public Options.Step apply(Config config) {
            String name = config.get("name").asString().orElse(config.name());
            // Each missing key gets a default: a step "approve" with no other keys gets methodName
            // "approve", action "approve" and the schema's serviceName.
            String serviceName = config.get("serviceName").asString().orElse(this.serviceName);
            String methodName = config.get("methodName").asString().orElse(name);
            String actionName = config.get("action").asString().orElse(name);
            Options.Step option = new Options.Step();
            option.setName(name);
            option.setAction(actionName);
            option.setMethodName(methodName);
            option.setServiceName(serviceName);
            // A step without its own proxy inherits the schema's, which may be null when the
            // schema set none.
            Optional<String> proxyOptional = config.get("proxy").asString().asOptional();
            if (proxyOptional.isPresent()) {
                option.setProxy(proxyOptional.get());
            } else {
                option.setProxy(this.proxy);
            }
            config.get("state").asString().map(Collections::singletonList).ifPresent(option::setStates);
            // "states" is applied after "state", so it wins when both are set; "a, b,,c" becomes
            // [a, b, c] because empty items are dropped and the rest trimmed.
            config.get("states").asString()
                    .map(s -> Splitter.on(",").omitEmptyStrings().trimResults().splitToList(s))
                    .ifPresent(option::setStates);
            config.get("nextState").asString().ifPresent(option::setNextState);
            config.get("nextStep").asString().ifPresent(option::setNextStep);
            return option;
        }
    }
}
