#!/usr/bin/env bash
# The app's start: the backend replacement and SplashActivity under Robolectric (test class AppRunner).
# ./run-app.sh             type commands (help lists them); a PNG of the screen is saved after each step
# ./run-app.sh FILE        replay the commands of FILE
# Pictures go to target/app-run (or $APP_OUT).
set -euo pipefail
cd "$(dirname "$0")"
out=$(realpath -m "${APP_OUT:-target/app-run}")
run() { mvn -B -o -q test -Dtest=AppRunner -Dsurefire.failIfNoSpecifiedTests=false -Dapp.commands="$1" -Dapp.out="$out"; }
if [ $# -gt 0 ]; then run "$(realpath "$1")"; exit; fi
fifo=$(mktemp -u /tmp/app-run.XXXXXX); mkfifo "$fifo"; trap 'rm -f "$fifo"' EXIT
run "$fifo" & app=$!
exec 3<>"$fifo"
while kill -0 $app 2>/dev/null && IFS= read -r line; do echo "$line" >&3; [ "$line" = quit ] && break; done
exec 3>&-
wait $app
