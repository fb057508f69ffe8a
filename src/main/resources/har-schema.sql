-- HAR tables (pac1.Bean.Har): one set per test run, named <table>_<test run>; written here for
-- test run 53251, the run that HarFilesDataFromDB's main reads. Only the columns the code uses.
-- DBConnection signs in as dbuser.
DO $$ BEGIN IF NOT EXISTS (SELECT 1 FROM pg_roles WHERE rolname = 'dbuser') THEN CREATE ROLE dbuser LOGIN; END IF; END $$;

CREATE TABLE IF NOT EXISTS pagetable_53251 (pageindex int, pagename text, sessionindex int, sessionpagename text);
CREATE TABLE IF NOT EXISTS hosttable_53251 (hostindex int, hostname text);
CREATE TABLE IF NOT EXISTS generatortable_53251 (generatorid int, generatorname text);
CREATE TABLE IF NOT EXISTS runprofile_53251 (sessionprofileindex int, groupname text);

-- one row per HAR file (page load); times in ms, *datetime in seconds from the test run start
CREATE TABLE IF NOT EXISTS pagerbudetailrecord_53251 (
  partitionid bigint, harfilename text, pageindex int, hostid smallint, profilename text, groupname text,
  sessionindex int, sessioninstance int, childindex int, generatorid int, groupnum smallint, browsertype smallint,
  screenheight smallint, screenwidth smallint, domcontenttime int, onloadtime int, pageloadtime int,
  startrendertime int, visuallycompletetime int, timetointeract int, speedindex int,
  reqservercount int, reqbrowsercachecount int, bytesreceived int, bytessent int, cookiescavnv text,
  mainurlstartdatetime bigint, harfiledatetime bigint,
  reqcountbeforedomcontent int, reqcountbeforeonload int, reqcountbeforestartrendering int,
  browsercachedreqcountbeforedomcontent int, browsercachereqcountbeforeonload int,
  browsercachereqcountbeforestartrendering int, pagestatus smallint, deviceinfo text, performancetracemode smallint,
  reqtexttypecount int, reqtexttypecumsize int, reqjstypecount int, reqjstypecumsize int,
  reqcsstypecount int, reqcsstypecumsize int, reqimagetypecount int, reqimagetypecumsize int,
  reqotherstypecount int, reqotherstypecumsize int);

-- one row per Lighthouse report
CREATE TABLE IF NOT EXISTS rbulighthouserecord_53251 (
  partitionid bigint, lighthousefilename text, pageindex int, hostid smallint, groupname text,
  sessionindex int, sessioninstance int, childindex int, generatorid int, groupnum smallint, browsertype smallint,
  performancescore int, pwascore int, accessibilityscore int, bestpracticescore int, seoscore int,
  firstcontentfulpaint int, firstmeaningfulpaint int, firstcpuidle int, inputlatency int,
  speedindex int, timetointeract int, lhfiledatetime bigint);

GRANT SELECT ON pagetable_53251, hosttable_53251, generatortable_53251, runprofile_53251,
  pagerbudetailrecord_53251, rbulighthouserecord_53251 TO dbuser;

-- percentiles of the HAR reports (continuous, NULLs left out)
CREATE OR REPLACE FUNCTION har_percentile(double precision[], double precision) RETURNS double precision
  LANGUAGE sql IMMUTABLE AS 'SELECT percentile_cont($2) WITHIN GROUP (ORDER BY v) FROM unnest($1) v';
CREATE OR REPLACE FUNCTION har_median(double precision[]) RETURNS double precision
  LANGUAGE sql IMMUTABLE AS 'SELECT har_percentile($1, 0.5)';
CREATE OR REPLACE FUNCTION har_ninety(double precision[]) RETURNS double precision
  LANGUAGE sql IMMUTABLE AS 'SELECT har_percentile($1, 0.9)';
CREATE OR REPLACE FUNCTION har_ninety_five(double precision[]) RETURNS double precision
  LANGUAGE sql IMMUTABLE AS 'SELECT har_percentile($1, 0.95)';
CREATE OR REPLACE AGGREGATE median_percentile(double precision) (SFUNC = array_append, STYPE = double precision[], FINALFUNC = har_median);
CREATE OR REPLACE AGGREGATE ninety_percentile(double precision) (SFUNC = array_append, STYPE = double precision[], FINALFUNC = har_ninety);
CREATE OR REPLACE AGGREGATE ninety_five_percentile(double precision) (SFUNC = array_append, STYPE = double precision[], FINALFUNC = har_ninety_five);
