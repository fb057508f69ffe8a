#!/bin/sh
# Stand-in for the product script jarExtractor.sh, which unpacks the jars that an agent sent for a
# class into the test run's source folder, for the decompiler.
# Usage: jarExtractor.sh <folder to create> <jar>... <folder to unpack into>
# Unpacks each jar with the JDK's jar tool. Exits with 1 (and an "Error: ..." line) where a jar is
# missing or cannot be unpacked, else with 0.
[ $# -ge 3 ] || { echo "Error: usage: jarExtractor.sh <dir> <jar>... <dir>"; exit 1; }
first=$1; shift
eval "dest=\${$#}"
mkdir -p "$first" "$dest" || exit 1
while [ $# -gt 1 ]; do
  [ -f "$1" ] || { echo "Error: no jar $1"; exit 1; }
  case "$1" in /*) jarfile=$1 ;; *) jarfile=$PWD/$1 ;; esac
  (cd "$dest" && jar xf "$jarfile") || { echo "Error: cannot unpack $1"; exit 1; }
  shift
done
