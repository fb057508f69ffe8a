#!/bin/sh
# Stand-in for the product command nsu_git_service.sh, which keeps the work directory's files in
# GIT repositories. Repository <repo> is the clone NS_WDIR/git/<repo>.
# Usage: nsu_git_service.sh -C -r <repo> -u <url> -n NS      clone <url> as <repo>
#        nsu_git_service.sh -p -r <repo> -n NS               pull <repo> from its origin
#        nsu_git_service.sh -c <message> -r <repo> [-f <script>] -n <file|NS>
#                                                            commit <script> (with -n NS) or <file>, or all
#                                                            changes, and push them to the origin
# Exit value 0 where git succeeds.
action=""; msg=""; repo=""; url=""; script=""; name=""
while getopts "Cpc:r:u:f:n:" opt; do
  case $opt in
    C) action=clone ;;
    p) action=pull ;;
    c) action=commit; msg=$OPTARG ;;
    r) repo=$OPTARG ;;
    u) url=$OPTARG ;;
    f) script=$OPTARG ;;
    n) name=$OPTARG ;;
    *) echo "nsu_git_service.sh: bad option" >&2; exit 2 ;;
  esac
done
if [ -z "$action" ] || [ -z "$repo" ]; then echo "nsu_git_service.sh: an action (-C, -p or -c) and a repository (-r) are needed" >&2; exit 2; fi
dir="$NS_WDIR/git/$repo"
git config user.name >/dev/null 2>&1 || { export GIT_AUTHOR_NAME=netstorm GIT_COMMITTER_NAME=netstorm; }
git config user.email >/dev/null 2>&1 || { export GIT_AUTHOR_EMAIL=netstorm@localhost GIT_COMMITTER_EMAIL=netstorm@localhost; }
case $action in
  clone) mkdir -p "$NS_WDIR/git" && git clone -q "$url" "$dir" ;;
  pull) git -C "$dir" pull -q ;;
  commit)
    if [ -n "$script" ]; then path=$script; elif [ "$name" != "NS" ]; then path=$name; else path=.; fi
    git -C "$dir" add -- "$path" && git -C "$dir" commit -q -m "$msg" || exit 1
    if git -C "$dir" remote | grep -q .; then git -C "$dir" push -q; fi ;;
esac
