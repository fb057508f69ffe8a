-- Flowpath database (PostgreSQL). The tables of a test run carry its number as a suffix
-- (flowpath_<testrun>, ndtier_<testrun>, ...); nd_create_test_run_tables(<testrun>) creates
-- them, with only the columns that the program's SQL uses. Run this file once per database:
--   psql -h 127.0.0.1 -U postgres test -f src/main/resources/schema.sql
--   psql -h 127.0.0.1 -U postgres test -c 'select nd_create_test_run_tables(1234)'
-- The code connects as the users it names where no setting gives one (dbuser, nduser, ddruser,
-- appuser; the setting nd.ddr.user elsewhere), so these roles exist. Every role can read the
-- tables of a test run.
DO $$ DECLARE u text; BEGIN
  FOREACH u IN ARRAY ARRAY['dbuser', 'nduser', 'ddruser', 'appuser'] LOOP
    IF NOT EXISTS (SELECT 1 FROM pg_roles WHERE rolname = u) THEN EXECUTE format('CREATE ROLE %I LOGIN', u); END IF;
  END LOOP;
END $$;
CREATE OR REPLACE FUNCTION nd_create_test_run_tables(tr integer) RETURNS void AS $$
BEGIN
  -- tiers, servers and app instances of the test run
  EXECUTE format('CREATE TABLE IF NOT EXISTS ndtier_%s (tierid integer, tiername text)', tr);
  EXECUTE format('CREATE TABLE IF NOT EXISTS ndappserver_%s (serverid integer, servername text, tierid integer)', tr);
  EXECUTE format('CREATE TABLE IF NOT EXISTS ndappinstance_%s (appid integer, appname text, tierid integer, serverid integer, instance_type text)', tr);
  -- business transactions (URLs), backends and other named entities, SQL statements, generators
  EXECUTE format('CREATE TABLE IF NOT EXISTS urltable_%s (urlindex integer, urlname text)', tr);
  EXECUTE format('CREATE TABLE IF NOT EXISTS metadata_%s (entityid integer, entityname text, metatype integer)', tr);
  EXECUTE format('CREATE TABLE IF NOT EXISTS ndsql_%s (sqlindex integer, sqlquery text)', tr);
  EXECUTE format('CREATE TABLE IF NOT EXISTS generatortable_%s (generatorid integer, generatorname text)', tr);
  -- flowpaths; times are seconds since the product epoch (see .cav_epoch.diff of the test run)
  EXECUTE format('CREATE TABLE IF NOT EXISTS flowpath_%s (flowpathinstance bigint, prevflowpathinstance bigint,'
    || ' tierindex integer, serverindex integer, appindex integer, urlindex integer,'
    || ' flowpathbegintimestamp bigint, flowpathendtimestamp bigint, responsetime bigint, methodscount integer,'
    || ' urlqueryparmstr text, statuscode integer, flowpathsegmenttier integer, beginseqnum text,'
    || ' flowpathsequenceblob text, correlationid text, btcputime text, flowpathtype text)', tr);
  EXECUTE format('CREATE TABLE IF NOT EXISTS ndexceptions_%s (flowpathinstance bigint, timestamp bigint)', tr);
  EXECUTE format('GRANT SELECT ON ndtier_%1$s, ndappserver_%1$s, ndappinstance_%1$s, urltable_%1$s, metadata_%1$s,'
    || ' ndsql_%1$s, generatortable_%1$s, flowpath_%1$s, ndexceptions_%1$s TO PUBLIC', tr);
END;
$$ LANGUAGE plpgsql;
