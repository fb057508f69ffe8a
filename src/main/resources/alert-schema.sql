-- Alert history: one table alerthistory_<test run> per test run, written and read by
-- pac1.Bean.multiConditionAlert.AlertDBHistory, which signs in as the role alertdb; the alert
-- digest report (pac1.Bean.Reports.AlertDigestReportGeneration) reads it as the role dbuser.
-- Load: psql -h 127.0.0.1 -U postgres test -f src/main/resources/alert-schema.sql
-- then: select alert_create_history_table(<test run>);
DO $$ BEGIN
  IF NOT EXISTS (SELECT 1 FROM pg_roles WHERE rolname = 'alertdb') THEN CREATE ROLE alertdb LOGIN; END IF;
  IF NOT EXISTS (SELECT 1 FROM pg_roles WHERE rolname = 'dbuser') THEN CREATE ROLE dbuser LOGIN; END IF;
END $$;

CREATE OR REPLACE FUNCTION alert_create_history_table(trnum integer) RETURNS void AS $$
BEGIN
  EXECUTE format('CREATE TABLE IF NOT EXISTS alerthistory_%s (
    key bigserial PRIMARY KEY, alertid integer, timestamp bigint, duration bigint,
    severity smallint, prevseverity smallint, type smallint, status smallint, state smallint,
    rulename text, ruleid integer, alerttype smallint, alertvalue double precision,
    thresholdvalue double precision, alertmessage text, tier text, server text, instance text,
    actionflag integer, timezone text, sourceprotocol text, sourceip text, sourceport text)', trnum);
  EXECUTE format('GRANT ALL ON alerthistory_%s TO alertdb', trnum);
  EXECUTE format('GRANT ALL ON SEQUENCE alerthistory_%s_key_seq TO alertdb', trnum);
  EXECUTE format('GRANT SELECT ON alerthistory_%s TO dbuser', trnum);
END $$ LANGUAGE plpgsql;
