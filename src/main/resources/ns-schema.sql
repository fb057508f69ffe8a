-- Load test database (PostgreSQL): the pages, sessions, transactions and URLs that a load test
-- run executed. The tables of a test run carry its number as a suffix (nsrecord_<testrun>, ...);
-- ns_create_test_run_tables(<testrun>) creates them, with only the columns that the report
-- commands (the nsi_db_* stand-ins under stubs/bin) print. Run this file once per database:
--   psql -h 127.0.0.1 -U postgres test -f src/main/resources/ns-schema.sql
--   psql -h 127.0.0.1 -U postgres test -c 'select ns_create_test_run_tables(1234)'
CREATE OR REPLACE FUNCTION ns_create_test_run_tables(tr integer) RETURNS void AS $$
BEGIN
  -- scripts (session index), their pages, the transactions and the URLs of the test run
  EXECUTE format('CREATE TABLE IF NOT EXISTS nsscript_%s (sessionindex integer, scriptname text)', tr);
  EXECUTE format('CREATE TABLE IF NOT EXISTS nspage_%s (pageindex integer, pagename text, sessionindex integer)', tr);
  EXECUTE format('CREATE TABLE IF NOT EXISTS nstx_%s (txindex integer, txname text)', tr);
  EXECUTE format('CREATE TABLE IF NOT EXISTS nsurl_%s (urlindex integer, urlname text)', tr);
  -- user profiles: type is location, access or browser
  EXECUTE format('CREATE TABLE IF NOT EXISTS nsuserprofile_%s (type text, id integer, name text)', tr);
  -- one row an executed object: objtype 0 URL, 1 page, 2 transaction, 3 session; objindex the
  -- index of the URL, page, transaction or script; sessionindex the script and pageindex the page
  -- it ran in; instance the page (or transaction) instance in the session instance, for a URL the
  -- instance of its page; times in ms, starttime from the start of the test run (summary.top);
  -- status an error code of the object type (0 success); the *time columns are a URL's phases.
  EXECUTE format('CREATE TABLE IF NOT EXISTS nsrecord_%s (objtype integer, objindex integer, sessionindex integer,'
    || ' pageindex integer, sessioninstance bigint, instance integer, childindex integer, userid integer,'
    || ' starttime bigint, resptime integer, status integer, location integer, access integer, browser integer,'
    || ' thinktime integer, dnstime integer, conntime integer, ssltime integer, sendtime integer, fbtime integer,'
    || ' dltime integer, httpcode integer, bytes bigint, fpinstance bigint)', tr);
  -- the page dumps of page instances (files under the test run's page_dump/docs)
  EXECUTE format('CREATE TABLE IF NOT EXISTS nspagedump_%s (sessioninstance bigint, pageindex integer, instance integer,'
    || ' groupname text, groupid integer, flowname text, dumpfile text, paramsubst text, generatorid integer,'
    || ' logsuffix text, partition bigint, tracelevel integer)', tr);
  -- WebLogic execute threads of the monitored instances (appname) while the test runs
  EXECUTE format('CREATE TABLE IF NOT EXISTS nswlthread_%s (appname text, threadid integer, threadname text,'
    || ' threadstate text, totalrequests integer, currentrequest text)', tr);
  EXECUTE format('GRANT SELECT ON nsscript_%1$s, nspage_%1$s, nstx_%1$s, nsurl_%1$s, nsuserprofile_%1$s, nsrecord_%1$s,'
    || ' nspagedump_%1$s, nswlthread_%1$s TO PUBLIC', tr);
END;
$$ LANGUAGE plpgsql;
