#!/bin/bash
# Builds (tests skipped) and starts the stand-in game with the mod; type the player's chat commands.
set -e
cd "$(dirname "$0")"
mvn -q -B -DskipTests package >&2
exec java -javaagent:stubs/target/stubs-1.0.0-agent.jar -cp "mod/target/classes:$(cat mod/target/classpath.txt)" \
    net.fabricmc.loader.standin.Main "$@"
