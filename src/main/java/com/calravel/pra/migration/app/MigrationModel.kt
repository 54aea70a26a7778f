/*
 * Implements the migration Model interface with no members.
 */
package com.calravel.pra.migration.app

import com.calravel.pra.migration.Migration

class MigrationModel : Migration.Model
