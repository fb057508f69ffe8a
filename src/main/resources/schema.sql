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
  -- flowpaths; times are seconds since the product epoch (see .cav_epoch.diff of the test run);
  -- the counts of its exceptions, callouts, failed callouts and DB, HTTP, JMS and coherence calls
  EXECUTE format('CREATE TABLE IF NOT EXISTS flowpath_%s (flowpathinstance bigint, prevflowpathinstance bigint,'
    || ' tierindex integer, serverindex integer, appindex integer, urlindex integer,'
    || ' flowpathbegintimestamp bigint, flowpathendtimestamp bigint, responsetime bigint, methodscount integer,'
    || ' urlqueryparmstr text, statuscode integer, flowpathsegmenttier integer, beginseqnum text,'
    || ' flowpathsequenceblob text, correlationid text, btcputime text, flowpathtype text, exceptioncount integer,'
    || ' calloutcount integer, totalerror integer, dbcallcounts integer, httpcalloutcount integer,'
    || ' jmscallcount integer, coherencecount integer)', tr);
  -- the test run's start (epoch ms, as in summary.top) and the product epoch (epoch s, as in
  -- .cav_epoch.diff) for the template queries that give flowpath times from the test run start
  EXECUTE format('CREATE TABLE IF NOT EXISTS ndtestrun_%s (startms bigint, epoch bigint)', tr);
  -- exceptions of the flowpaths (timestamp in seconds like the flowpath times) and the names
  -- their ids stand for: object 32 exception class, 33 throwing class, 34 throwing method,
  -- 35 message, 37 cause (the codes of the exception metadata command)
  EXECUTE format('CREATE TABLE IF NOT EXISTS ndexceptions_%s (flowpathinstance bigint, timestamp bigint,'
    || ' tierindex integer, serverindex integer, appindex integer, urlindex integer, exceptionclassid integer,'
    || ' throwingclassid integer, throwingmethodid integer, messageid integer, causeid integer,'
    || ' linenumber integer, stacktrace text, backendid integer)', tr);
  EXECUTE format('CREATE TABLE IF NOT EXISTS ndexceptionnames_%s (object integer, id integer, name text)', tr);
  -- methods (package.Class.method) and the method calls of each flowpath: times in ms, starttime
  -- from the flowpath start, parentseqnum 0 for the entry (service) method
  EXECUTE format('CREATE TABLE IF NOT EXISTS ndmethod_%s (methodid integer, methodname text)', tr);
  EXECUTE format('CREATE TABLE IF NOT EXISTS ndmethodcall_%s (flowpathinstance bigint, seqnum integer,'
    || ' parentseqnum integer, methodid integer, starttime bigint, walltime bigint, cputime bigint,'
    || ' threadid bigint, waittime bigint, synctime bigint, iotime bigint, suspensiontime bigint)', tr);
  -- application log lines, HTTP headers (headertype req or resp) and custom data of the flowpaths
  EXECUTE format('CREATE TABLE IF NOT EXISTS ndapplogs_%s (flowpathinstance bigint, timestamp bigint,'
    || ' loglevel text, logger text, message text)', tr);
  EXECUTE format('CREATE TABLE IF NOT EXISTS ndhttpheaders_%s (flowpathinstance bigint, headertype text,'
    || ' name text, value text)', tr);
  EXECUTE format('CREATE TABLE IF NOT EXISTS ndcustomdata_%s (flowpathinstance bigint, name text, value text)', tr);
  -- thread hotspots: start as epoch ms, duration in ms, the stack trace's frames joined by '|'
  -- (innermost first); the stack trace signatures that users named
  EXECUTE format('CREATE TABLE IF NOT EXISTS ndhotspot_%s (tierindex integer, serverindex integer,'
    || ' appindex integer, threadid bigint, threadname text, threadstate text, hotspotstarttime bigint,'
    || ' duration bigint, flowpathinstance bigint, stacktrace text)', tr);
  EXECUTE format('CREATE TABLE IF NOT EXISTS ndstsignature_%s (stsignature text, stdepth integer, displayname text)', tr);
  EXECUTE format('GRANT SELECT ON ndtier_%1$s, ndappserver_%1$s, ndappinstance_%1$s, urltable_%1$s, metadata_%1$s,'
    || ' ndsql_%1$s, generatortable_%1$s, flowpath_%1$s, ndexceptions_%1$s, ndexceptionnames_%1$s, ndmethod_%1$s,'
    || ' ndmethodcall_%1$s, ndapplogs_%1$s, ndhttpheaders_%1$s, ndcustomdata_%1$s, ndhotspot_%1$s,'
    || ' ndstsignature_%1$s, ndtestrun_%1$s TO PUBLIC', tr);
END;
$$ LANGUAGE plpgsql;
