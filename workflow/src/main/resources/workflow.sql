CREATE TABLE IF NOT EXISTS wf_state (
    bid VARCHAR(64) NOT NULL,
    schema_name VARCHAR(128) NOT NULL,
    state VARCHAR(128),
    PRIMARY KEY (bid, schema_name)
);

CREATE TABLE IF NOT EXISTS wf_audit_trail (
    id BIGINT AUTO_INCREMENT PRIMARY KEY,
    bid VARCHAR(64) NOT NULL,
    schema_name VARCHAR(128) NOT NULL,
    action_type VARCHAR(16) NOT NULL,
    action VARCHAR(128),
    state VARCHAR(128),
    next_state VARCHAR(128),
    params VARBINARY(65535),
    response VARBINARY(65535)
);
