#!/usr/bin/env bash
# Starts the backend stand-in and launches the app under Robolectric from SplashActivity, printing
# each screen reached: the home screen, then the screen each named menu entry opens, in turn.
# Usage: scripts/launch.sh ["Entry name" ...]
cd "$(dirname "$0")/.."
entries=$(IFS=,; echo "$*")
mvn -B test -Dtest=AppLaunch -Dsurefire.failIfNoSpecifiedTests=false "-Dentries=$entries" \
    | sed -n 's/^APP> //p'
