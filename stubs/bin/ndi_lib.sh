# Shared part of the ndi_* stand-ins under stubs/bin (sourced by them, not a command): the
# argument parsing, the test run's times and the query through psql.
# args "$@": each "--name value" (or "--name" alone, value 1) sets a_<name in lower case>; the
# last of a repeated name counts. A numeric option (nums) must be a number or a comma list of
# numbers. args sets epoch (the product epoch, epoch s, from .cav_epoch.diff of
# $NS_WDIR/logs/TR<n>; flowpath times are seconds since it), trtimes startms (the test run
# start, epoch ms, from summary.top). fpwhere <alias> [notime] gives the filter on a flowpath
# row for the usual options (tier, server, app, business transaction, flowpath, and without
# notime the absolute time window in ms), with the values as psql variables. run prints the
# result of the query read from stdin: header line and rows, "|"-separated (SEP), or "count" and
# the row count with --get_count 1; --limit/--offset page the rows; on a failed query psql's
# message without quotes (the callers put it in JSON). Database: PGHOST, PGPORT,
# PGDATABASE, PGUSER, default 127.0.0.1:5432, test, postgres.
die() { echo "Error: $*"; exit 1; }
args() {
  while [ $# -gt 0 ]; do
    n=$(printf '%s' "${1#--}" | tr 'A-Z' 'a-z' | tr -c 'a-z0-9_\n' '_')
    case "$1" in --?*) ;; *) shift; continue ;; esac
    case "$2" in --*|'') eval "a_$n=1" ;; *) eval "a_$n=\$2"; shift ;; esac
    shift
  done
  case "$a_testrun" in ''|*[!0-9]*) die "--testrun <number> is needed" ;; esac
  tr=$a_testrun
  dir="$NS_WDIR/logs/TR$tr"
  epoch=$(grep -v '^#' "$dir/.cav_epoch.diff" 2>/dev/null | tail -n 1)
  case "$epoch" in ''|*[!0-9]*) epoch=1388534400 ;; esac
  for n in tierid serverid appid urlidx fpinstance limit offset get_count abs_starttime abs_endtime $nums; do
    eval "v=\$a_$n"
    case "$v" in *[!0-9,-]*|-|,) die "--$n needs a number" ;; esac
  done
}
trtimes() {
  start=$(head -n 1 "$dir/summary.top" 2>/dev/null | cut -d'|' -f3)
  startms=$(date -d "$start" +%s 2>/dev/null)000 || die "no test run start in $dir/summary.top"
}
fpwhere() {
  w="true"
  [ -n "$a_tierid" ] && w="$w and $1.tierindex = any(string_to_array(:'tierid', ',')::int[])"
  [ -n "$a_serverid" ] && w="$w and $1.serverindex = any(string_to_array(:'serverid', ',')::int[])"
  [ -n "$a_appid" ] && w="$w and $1.appindex = any(string_to_array(:'appid', ',')::int[])"
  [ -n "$a_urlidx" ] && w="$w and $1.urlindex = any(string_to_array(:'urlidx', ',')::int[])"
  [ -n "$a_fpinstance" ] && w="$w and $1.flowpathinstance = any(string_to_array(:'fpinstance', ',')::bigint[])"
  [ -n "$2" ] && { echo "$w"; return; }
  [ -n "$a_abs_starttime" ] && w="$w and ($1.flowpathbegintimestamp + :epoch) * 1000 >= :'abs_starttime'::bigint"
  [ -n "$a_abs_endtime" ] && w="$w and ($1.flowpathbegintimestamp + :epoch) * 1000 <= :'abs_endtime'::bigint"
  echo "$w"
}
run() {
  sel=$(cat)
  if [ -n "$a_get_count" ]; then
    sel="select count(*) as count from ($sel) as rows"
  elif [ -n "$a_limit" ]; then
    sel="$sel limit :'limit' offset :'offset'"
  fi
  printf '%s\n' "$sel" | psql -X -q -A -F"${SEP:-|}" -P footer=off -v ON_ERROR_STOP=1 -v tierid="$a_tierid" \
    -v serverid="$a_serverid" -v appid="$a_appid" -v urlidx="$a_urlidx" -v fpinstance="$a_fpinstance" \
    -v abs_starttime="$a_abs_starttime" -v abs_endtime="$a_abs_endtime" -v limit="$a_limit" \
    -v offset="${a_offset:-0}" -v epoch="$epoch" -v startms="${startms:-0}" "$@" \
    -h "${PGHOST:-127.0.0.1}" -p "${PGPORT:-5432}" -U "${PGUSER:-postgres}" -d "${PGDATABASE:-test}" 2>/tmp/ndi_err.$$ || {
    sed "s/[\"']//g" /tmp/ndi_err.$$; rm -f /tmp/ndi_err.$$; exit 1; }
  rm -f /tmp/ndi_err.$$
}
# fpcols: the flowpath columns of a row of flowpath_<n> f (StartTime in ms from the test run
# start, CallOutCount the T/E callout tokens of the sequence blob), joined by fpfrom with the
# names of ndtier_<n> t, ndappserver_<n> s, ndappinstance_<n> a and urltable_<n> u; fpsig the
# flowpath's signature (md5 of its method ids in call order, from ndmethodcall_<n>).
fpcols() {
  echo "t.tiername as \"TierName\", f.tierindex as \"Tierid\", s.servername as \"ServerName\", f.serverindex as \"Serverid\",
  a.appname as \"AppName\", f.appindex as \"Appid\", u.urlname as \"URLName\", f.urlindex as \"URLIndex\",
  f.flowpathinstance as \"FlowPathInstance\", f.prevflowpathinstance as \"PreviousFlowPathInstance\",
  (f.flowpathbegintimestamp + :epoch) * 1000 - :startms as \"StartTime\", f.responsetime as \"FPDuration\",
  f.methodscount as \"Methodscount\", f.urlqueryparmstr as \"URLQueryParmStr\", f.statuscode as \"StatusCode\",
  (select count(*) from regexp_split_to_table(coalesce(f.flowpathsequenceblob, ''), '_') as tok where tok ~ '^[TE][0-9.]+:') as \"CallOutCount\",
  f.flowpathsegmenttier as \"ThreadID\", f.correlationid as \"Correlation Id\", f.btcputime as \"BTCpuTime\""
}
fpfrom() {
  echo "flowpath_$tr f left join ndtier_$tr t on t.tierid = f.tierindex left join ndappserver_$tr s on s.serverid = f.serverindex
  left join ndappinstance_$tr a on a.appid = f.appindex left join urltable_$tr u on u.urlindex = f.urlindex"
}
fpsig() {
  echo "(select md5(coalesce(string_agg(c.methodid::text, ',' order by c.seqnum), '')) from ndmethodcall_$tr c where c.flowpathinstance = f.flowpathinstance)"
}
# calls: the method calls of ndmethodcall_<n> c of the flowpaths f that fpwhere selects, with the
# tier, server and app of the flowpath, the method name (ndmethod_<n>) and the self wall and cpu
# times (ms: the call's less that of its direct callees).
calls() {
  echo "select c.*, f.tierindex, f.serverindex, f.appindex, coalesce(m.methodname, '-') as methodname,
    c.walltime - coalesce(k.wall, 0) as selftime, c.cputime - coalesce(k.cpu, 0) as cpuselftime
    from ndmethodcall_$tr c join flowpath_$tr f on f.flowpathinstance = c.flowpathinstance
    left join ndmethod_$tr m on m.methodid = c.methodid
    left join lateral (select sum(walltime) as wall, sum(cputime) as cpu from ndmethodcall_$tr ch
      where ch.flowpathinstance = c.flowpathinstance and ch.parentseqnum = c.seqnum) as k on true
    where $(fpwhere f)"
}
# hotspots: the thread hotspots of ndhotspot_<n> h with their tier, server and instance names
# (TierName, ServerName, AppName) and stsignature (md5 of the top --depth frames of the stack
# trace, all frames without it), that these options select: tier, server and instance by id
# (--tierid ...) or name (--tiername ...), --threadid, --fpinstance, --threadstate, the hotspots
# that overlap the window --abs_starttime/--abs_endtime (or --starttime/--endtime, epoch ms), and
# --stsignature.
hotspots() {
  w="true"
  [ -n "$a_tiername" ] && w="$w and t.tiername = any(string_to_array(:'tiername', ','))"
  [ -n "$a_servername" ] && w="$w and s.servername = any(string_to_array(:'servername', ','))"
  [ -n "$a_appname" ] && w="$w and a.appname = any(string_to_array(:'appname', ','))"
  [ -n "$a_threadid" ] && w="$w and h.threadid = :'threadid'::bigint"
  [ -n "$a_threadstate" ] && w="$w and h.threadstate = :'threadstate'"
  [ -n "${a_abs_starttime:-$a_starttime}" ] && w="$w and h.hotspotstarttime + h.duration >= :'from'::bigint"
  [ -n "${a_abs_endtime:-$a_endtime}" ] && w="$w and h.hotspotstarttime <= :'to'::bigint"
  echo "select * from (select h.*, t.tiername as \"TierName\", s.servername as \"ServerName\", a.appname as \"AppName\",
      md5(array_to_string((string_to_array(h.stacktrace, '|'))[1:coalesce(nullif(:'depth', '')::int, 100000)], '|')) as stsignature,
      cardinality(string_to_array(h.stacktrace, '|')) as threadstackdepth
    from ndhotspot_$tr h left join ndtier_$tr t on t.tierid = h.tierindex left join ndappserver_$tr s on s.serverid = h.serverindex
    left join ndappinstance_$tr a on a.appid = h.appindex
    where $(fpwhere h notime) and $w) as h
    where (:'stsignature' = '' or h.stsignature = :'stsignature')"
}
hsrun() {
  run -v tiername="$a_tiername" -v servername="$a_servername" -v appname="$a_appname" -v threadid="$a_threadid" \
    -v threadstate="$a_threadstate" -v from="${a_abs_starttime:-$a_starttime}" -v to="${a_abs_endtime:-$a_endtime}" \
    -v depth="$a_depth" -v stsignature="$a_stsignature" "$@"
}
