package com.github.dalbetor.base.commonj.components;

/**
 * The enum Shutdown priority.
 */
public enum ShutdownPriority {

    /**
     * Server high shutdown priority.
     */
    SERVER_HIGH(Integer.MIN_VALUE),

    /**
     * APP shutdown priority.
     */
    APP(0),

    /**
     * Library default shutdown priority.
     */
    LIBRARY_DEFAULT(6900),

    /**
     * Library scheduler shutdown priority.
     */
    LIBRARY_SCHEDULER(6070),

    /**
     * Library discovery shutdown priority.
     */
    LIBRARY_DISCOVERY(6060),

    /**
     * Library rpc shutdown priority.
     */
    LIBRARY_RPC(6050),

    /**
     * Library auth shutdown priority.
     */
    LIBRARY_AUTH(6030),

    /**
     * Library id generator shutdown priority.
     */
    LIBRARY_ID(6020),

    /**
     * Library business logic shutdown priority.
     */
    LIBRARY_BI(6010),

    /**
     * Library common shutdown priority.
     */
    LIBRARY_COMMON(6000),

    /**
     * NoSQL access shutdown priority.
     */
    NOSQL_ACCESS(7060),

    /**
     * Data in sql access.
     * mysql or pgsql
     */
    SQL_ACCESS(7050),

    /**
     * Datasource shutdown priority.
     */
    DATASOURCE(8000),

    COMMON(9000),

    /**
     * Server low shutdown priority.
     */
    SERVER_LOW(Integer.MAX_VALUE),
    /**
     * Ends the constant list; the field and constructor follow.
     */
    ;

    /**
     * Set only by the constructor.
     */
    private int value;

    ShutdownPriority(int value) {
        this.value = value;
    }

    /**
     * Gets value.
     *
     * @return the value
     */
    public int getValue() {
        return value;
    }
}
