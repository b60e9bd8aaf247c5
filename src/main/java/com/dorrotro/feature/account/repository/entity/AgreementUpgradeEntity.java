package com.dorrotro.feature.account.repository.entity;

/**
 * Reply of /wmixer/v1/agreement/upgrade_check. No caller reads its fields yet.
 */
public class AgreementUpgradeEntity {
}
