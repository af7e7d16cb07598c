#!/bin/sh
cd "$(dirname "$0")"
exec java -Djava.security.manager=allow -Djava.security.policy=config/security.policy -cp target/classes ServerManager "$@"
