package com.alvetec.models.citystateresponse;

/**
 * One element of ResultModel's address_components.
 */
public class ResultDataModel {
}
