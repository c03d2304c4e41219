#!/bin/sh
# Stand-in for the AlarmMailer, ThumbnailManager and LDAP services, which are the product's own
# and can't be had here: it runs nothing and only keeps each service's state in the file
# <service>.running in the working directory. The GUI calls it through the bundle keys Run_*.
# usage: services.sh AlarmMailer|ThumbnailManager|LDAP start|stop|status
# status prints "<service> RUNNING" while the service runs and "STOPPED" otherwise.
case "$2" in
start) touch "$1.running" ;;
stop) rm -f "$1.running" ;;
status) if [ -f "$1.running" ]; then echo "$1 RUNNING"; else echo "STOPPED"; fi ;;
*) echo "usage: $0 AlarmMailer|ThumbnailManager|LDAP start|stop|status" >&2; exit 1 ;;
esac
