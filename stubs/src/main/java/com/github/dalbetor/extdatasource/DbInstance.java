package com.github.dalbetor.extdatasource;

import com.github.dalbetor.extconfig.ConfigHelper;
import io.helidon.config.Config;
import org.jboss.logging.Logger;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Optional;

/**
 * Stand-in for the maker's ext datasource library, which can't be had: JDBC connections from
 * DriverManager for the data source configured under datasource.&lt;name&gt; (url, username, password).
 */
public class DbInstance {

    private static final Logger LOGGER = Logger.getLogger(DbInstance.class);

    private static final DbInstance INSTANCE = new DbInstance();

    @FunctionalInterface
    public interface ConnectionFunction<T> {
        T apply(Connection connection) throws SQLException;
    }

    public static DbInstance get() {
        return INSTANCE;
    }

    /**
     * Runs fn on a new connection; empty when it failed.
     */
    public <T> Optional<T> handle(String dsName, ConnectionFunction<T> fn) {
        try (Connection connection = connect(dsName)) {
            return Optional.ofNullable(fn.apply(connection));
        } catch (Exception e) {
            LOGGER.warnv(e, "handle on data source {0} failed", dsName);
            return Optional.empty();
        }
    }

    /**
     * Runs fn in one transaction: commits, or rolls back and gives empty when it failed.
     */
    public <T> Optional<T> tx(String dsName, ConnectionFunction<T> fn) {
        try (Connection connection = connect(dsName)) {
            connection.setAutoCommit(false);
            try {
                T result = fn.apply(connection);
                connection.commit();
                return Optional.ofNullable(result);
            } catch (Exception e) {
                connection.rollback();
                throw e;
            }
        } catch (Exception e) {
            LOGGER.warnv(e, "tx on data source {0} failed", dsName);
            return Optional.empty();
        }
    }

    private Connection connect(String dsName) throws SQLException {
        Config config = ConfigHelper.resolve("datasource").get(dsName);
        return DriverManager.getConnection(config.get("url").asString().get(),
                config.get("username").asString().orElse(null),
                config.get("password").asString().orElse(null));
    }
}
