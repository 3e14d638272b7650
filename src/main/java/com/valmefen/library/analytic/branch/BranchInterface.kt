package com.valmefen.library.analytic.branch

/**
 * Branch 를 쓰는 앱이 AnalyticManager.init 에 넘기는 인터페이스. 넘기면 BranchManager 가 초기화됩니다.
 */
interface BranchInterface
